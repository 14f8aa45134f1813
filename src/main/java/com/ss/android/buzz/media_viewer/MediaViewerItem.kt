/*
 * Describes one media entry for the media viewer, with Gson names on each property and Parcelable
 * support. The creator reads fields by position, so it must match writeToParcel in order and type:
 * id, two Long ids, the type name, three images, behotTime, the video, then three flag ints.
 */
package com.ss.android.buzz.media_viewer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.BzImage

data class MediaViewerItem(
    @SerializedName("id") val media_ID: String = "",
    @SerializedName("group_id") val group_ID: Long = -2L,
    @SerializedName("item_id") val item_ID: Long = -2L,
    @SerializedName("article_class") val mediaType: MediaViewerType = MediaViewerType.IMAGE,
    @SerializedName("image") val imageInfo: BzImage,
    @SerializedName("origin_image") val originImageInfo: BzImage? = null,
    @SerializedName("download_image") val downloadImageInfo: BzImage? = null,
    @SerializedName("behot_time") val behotTime: Long = 0L,
    @SerializedName("video") val videoInfo: BuzzVideo? = null,
    var forceReBuild: Boolean = false,
    val hasVideoMusic: Boolean = false,
    val enableControlPanel: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaViewerItem> = MediaViewerItemCreator()
    }

    class MediaViewerItemCreator : Parcelable.Creator<MediaViewerItem> {
        /**
         * A null from readString or from the required image read hits !! and throws
         * NullPointerException.
         */
        override fun createFromParcel(source: Parcel) =
            MediaViewerItem(
                source.readString()!!,
                source.readLong(),
                source.readLong(),
                enumValueOf<MediaViewerType>(source.readString()!!),
                source.readParcelable(MediaViewerItem::class.java.classLoader)!!,
                source.readParcelable(MediaViewerItem::class.java.classLoader),
                source.readParcelable(MediaViewerItem::class.java.classLoader),
                source.readLong(),
                source.readParcelable(MediaViewerItem::class.java.classLoader),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0
            )

        override fun newArray(size: Int): Array<MediaViewerItem?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(media_ID)
        dest.writeLong(group_ID)
        dest.writeLong(item_ID)
        // Stored by name rather than ordinal, so reordering MediaViewerType constants does not
        // change what is read back.
        dest.writeString(mediaType.name)
        dest.writeParcelable(imageInfo, flags)
        dest.writeParcelable(originImageInfo, flags)
        dest.writeParcelable(downloadImageInfo, flags)
        dest.writeLong(behotTime)
        dest.writeParcelable(videoInfo, flags)
        // Booleans are written as 1 or 0; the creator treats any non-zero int as true.
        dest.writeInt(if (forceReBuild) 1 else 0)
        dest.writeInt(if (hasVideoMusic) 1 else 0)
        dest.writeInt(if (enableControlPanel) 1 else 0)
    }
}
