/*
 * Carries a media type, the chosen media items and an optional edit result between Android
 * components as a Parcelable. writeToParcel writes the enum name, a count, each item and then the
 * edit result, and MediasCreator reads them back in that same order, so both sides must change
 * together.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.article.ugc.bean.edit.IUgcMediaEditResult

class UgcMediasBean(val mediaType: AddMediaType, val mediaItems: List<MediaItem>, val editResultParam: IUgcMediaEditResult? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaType.name)
        // The count written here tells createFromParcel how many items to read back; an empty list
        // writes 0 and reads back no items.
        parcel.writeInt(mediaItems.size)
        for (item in mediaItems) {
            parcel.writeParcelable(item, flags)
        }
        parcel.writeParcelable(editResultParam, flags)
    }

    companion object {
        @JvmField
        val CREATOR = MediasCreator()
    }

    class MediasCreator : Parcelable.Creator<UgcMediasBean> {
        override fun createFromParcel(`in`: Parcel): UgcMediasBean {
            return UgcMediasBean(AddMediaType.valueOf(`in`.readString()), ArrayList<MediaItem>().apply {
                var count = `in`.readInt()
                while (count != 0) {
                    add(`in`.readParcelable<MediaItem>(UgcMediasBean::class.java.classLoader))
                    count -= 1
                }
            }, `in`.readParcelable<IUgcMediaEditResult>(UgcMediasBean::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<UgcMediasBean?> {
            return arrayOfNulls(size)
        }

    }
}
