/*
 * Carries a chosen video through a parcel as eight fields written in a fixed order that
 * createFromParcel reads back positionally, so both sides must change together.
 */
package com.bytedance.mediachooser

import android.os.Parcel
import android.os.Parcelable

/**
 * A chosen video, with its cover and its duration in milliseconds.
 */
data class MediaChooserVideoResultItem(
    override val filePath: String,
    override val mimeType: String,
    override val fromCamera: Boolean,
    val coverPath: String,
    val duration: Long,
    override val width: Int,
    override val height: Int,
    val createTime: Long
) : MediaChooserResultItem {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
        parcel.writeString(mimeType)
        // Booleans go as ints, 1 or 0, and read back as true for any non-zero value.
        parcel.writeInt(if (fromCamera) 1 else 0)
        parcel.writeString(coverPath)
        parcel.writeLong(duration)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(createTime)
    }

    companion object CREATOR : Parcelable.Creator<MediaChooserVideoResultItem> {
        override fun createFromParcel(parcel: Parcel): MediaChooserVideoResultItem {
            // Arguments follow the write order: path, type, camera flag, cover, duration, width,
            // height and creation time; a null string reads back as empty.
            return MediaChooserVideoResultItem(
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readInt() != 0,
                parcel.readString().orEmpty(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<MediaChooserVideoResultItem?> = arrayOfNulls(size)
    }
}
