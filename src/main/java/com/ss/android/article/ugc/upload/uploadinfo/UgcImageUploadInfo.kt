/*
 * Carries an image upload's list of items and an optional extra JSON string across an Android
 * Parcel. writeToParcel writes the item count, then each item through the item's own writer, then
 * the string. ImageUploadInfoCreator reads them back in that same order, so any change to one side
 * needs the same change on the other.
 */
package com.ss.android.article.ugc.upload.uploadinfo

import android.os.Parcel
import android.os.Parcelable

data class UgcImageUploadInfo(
    val imageItems: List<UgcImageUploadItem>,
    var mExtJSON: String?
) : Parcelable, UgcUploadInfo {

    companion object {
        @JvmField
        val CREATOR = ImageUploadInfoCreator()
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the reader knows how many items to read; an empty list writes
        // just 0 followed by the string.
        parcel.writeInt(imageItems.size)
        for (it in imageItems) {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(mExtJSON)
    }

    class ImageUploadInfoCreator : Parcelable.Creator<UgcImageUploadInfo> {
        override fun createFromParcel(parcel: Parcel): UgcImageUploadInfo {
            val size = parcel.readInt()
            // The list is presized to the count read first; for a count of 3, three items are read
            // before mExtJSON.
            val list = ArrayList<UgcImageUploadItem>(size).apply {
                for (i in 0 until size) {
                    add(UgcImageUploadItem.CREATOR.createFromParcel(parcel))
                }
            }
            return UgcImageUploadInfo(list, parcel.readString())
        }

        override fun newArray(size: Int): Array<UgcImageUploadInfo?> {
            return arrayOfNulls(size)
        }
    }
}
