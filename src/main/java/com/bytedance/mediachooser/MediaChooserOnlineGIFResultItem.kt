/*
 * Carries one chosen online GIF through a Parcel. writeToParcel writes all twelve constructor
 * fields in constructor order, and CREATOR.createFromParcel reads them back positionally in that
 * same order, so the two lists must change together or every later field shifts. Booleans travel
 * as 1/0 ints.
 */
package com.bytedance.mediachooser

import android.os.Parcel
import android.os.Parcelable

/**
 * 在线GIF资源的结果Model
 */
data class MediaChooserOnlineGIFResultItem(
        override val filePath: String,
        override val mimeType: String,
        override val fromCamera: Boolean,
        val fromGifskey: Boolean,
        val gifKey: String?,
        val gifUrl: String?,
        override val width: Int,
        override val height: Int,
        val createTime: Long,
        val gifTab: String?,
        val gifSearchText: String?,
        val supplierGifId: String?
): MediaChooserResultItem, Parcelable {
    companion object CREATOR: Parcelable.Creator<MediaChooserOnlineGIFResultItem> {
        override fun createFromParcel(parcel: Parcel): MediaChooserOnlineGIFResultItem {
            // filePath and mimeType are read with !!, so a parcel holding null for either throws
            // NullPointerException here; every other string may come back null, matching its
            // nullable type.
            return MediaChooserOnlineGIFResultItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<MediaChooserOnlineGIFResultItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Defers wholly to MediaChooserResultItem's implementation; none of the GIF-only fields such
     * as gifUrl or gifKey take part in the check.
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
        // fromGifskey follows fromCamera as a second 1/0 int, and the reader tells them apart only
        // by position, so swapping these two writes would silently swap the flags on read.
        parcel.writeInt(if(fromGifskey) 1 else 0)
        parcel.writeString(gifKey)
        parcel.writeString(gifUrl)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(createTime)
        parcel.writeString(gifTab)
        parcel.writeString(gifSearchText)
        parcel.writeString(supplierGifId)
    }
}
