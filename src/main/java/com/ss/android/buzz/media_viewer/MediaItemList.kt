/*
 * Holds a list of MediaViewerItem that Gson fills from the "data" field, and makes that list
 * Parcelable. The parcel holds the item count followed by each item in list order; writeToParcel
 * writes that layout and the creator reads it back.
 */
package com.ss.android.buzz.media_viewer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MediaItemList(@SerializedName("data") val allMediaItem: ArrayList<MediaViewerItem>) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaItemList> = MediaItemListCreator()
    }

    class MediaItemListCreator : Parcelable.Creator<MediaItemList> {
        override fun createFromParcel(source: Parcel): MediaItemList {
            // The count comes first; a count of 0 yields an empty list and no items are read.
            val mediaItemsNums = source.readInt()
            val mediaItems = ArrayList<MediaViewerItem>(mediaItemsNums)
            var iterator = mediaItemsNums
            while (iterator != 0) {
                // Each call consumes exactly the fields one MediaViewerItem writes, so items come
                // back in the order they were written.
                mediaItems.add(MediaViewerItem.CREATOR.createFromParcel(source))
                iterator--
            }
            return MediaItemList(mediaItems)
        }

        override fun newArray(size: Int): Array<MediaItemList?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(allMediaItem.size)
        for (item in allMediaItem) {
            // The caller's flags are not passed on; each item is written with 0.
            item.writeToParcel(dest, 0)
        }
    }
}
