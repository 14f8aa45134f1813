/*
 * Describes one picked gallery item, image or video, with its original and edited paths, duration,
 * optional trim info and editable flag, and makes it Parcelable by hand. writeToParcel and
 * GalleryMediaCreator.createFromParcel must keep the same field order, because Parcel values are
 * read back by position.
 */
package com.bytedance.i18n.ugc.gallery

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.ugc.common_model.editor.TrimInfo

data class GalleryMedia(
    val id: Int = ID++,
    // 原始文件路径
    val originFilePath: String,
    val editFilePath: String = originFilePath,
    val isVideo: Boolean = false,
    // 视频原始的时长
    val duration: Long = 0,
    // 原始裁剪的信息
    val trimInfo: TrimInfo? = null,
    // 标志位，当前这个媒体是否可编辑
    val editable: Boolean = true
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GalleryMedia> = GalleryMediaCreator()

        /**
         * Shared counter for default ids. Each GalleryMedia built without an id takes the current
         * value and then increments it, so the first two get 0 and 1. Items rebuilt from a Parcel
         * keep their written id and leave the counter unchanged.
         */
        @JvmField
        var ID = 0

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(originFilePath)
        parcel.writeString(editFilePath)
        // Booleans are written as 1 or 0 and read back as true for any non-zero int.
        parcel.writeInt(if (isVideo) {
            1
        } else {
            0
        })
        parcel.writeLong(duration)
        parcel.writeParcelable(trimInfo, flags)
        parcel.writeInt(if (editable) {
            1
        } else {
            0
        })
    }

    class GalleryMediaCreator : Parcelable.Creator<GalleryMedia> {
        override fun createFromParcel(parcel: Parcel): GalleryMedia {
            return GalleryMedia(
                id = parcel.readInt(),
                originFilePath = parcel.readString()!!,
                editFilePath = parcel.readString()!!,
                isVideo = parcel.readInt() != 0,
                duration = parcel.readLong(),
                trimInfo = parcel.readParcelable(GalleryMedia::class.java.classLoader),
                editable = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<GalleryMedia?> {
            return arrayOfNulls(size)
        }
    }
}
