/*
 * Carries one chosen local picture through a Parcel. writeToParcel writes the six constructor
 * fields in order, and CREATOR reads them back positionally, so both sides must change together.
 * fromCamera travels as a 1/0 int.
 */
package com.bytedance.mediachooser

import android.os.Parcel
import android.os.Parcelable

/**
 * 图片资源的结果model
 */
data class MediaChooserPictureResultItem(
        override val filePath: String,
        override val mimeType: String,
        override val fromCamera: Boolean,
        override val width: Int,
        override val height: Int,
        val createTime: Long
): MediaChooserResultItem, Parcelable {
    companion object CREATOR: Parcelable.Creator<MediaChooserPictureResultItem> {
        override fun createFromParcel(parcel: Parcel): MediaChooserPictureResultItem {
            // filePath and mimeType use !!, so a null in either throws NullPointerException; width
            // and height come back exactly as written, with no range check.
            return MediaChooserPictureResultItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<MediaChooserPictureResultItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Adds no picture-specific check beyond MediaChooserResultItem's implementation.
     */
    override fun isValidItem(): Boolean {
        return super.isValidItem()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
        parcel.writeString(mimeType)
        parcel.writeInt(if(fromCamera) 1 else 0)
        parcel.writeInt(width)
        parcel.writeInt(height)
        // createTime goes last as a long, matching the final readLong in createFromParcel.
        parcel.writeLong(createTime)
    }
}
