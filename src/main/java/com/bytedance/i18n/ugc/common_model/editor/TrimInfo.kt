package com.bytedance.i18n.ugc.common_model.editor

import android.os.Parcel
import android.os.Parcelable

/**
 * The part of a video that is kept: from start to end, in milliseconds.
 */
data class TrimInfo(val start: Long, val end: Long) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(start)
        parcel.writeLong(end)
    }

    companion object CREATOR : Parcelable.Creator<TrimInfo> {
        override fun createFromParcel(parcel: Parcel): TrimInfo = TrimInfo(parcel.readLong(), parcel.readLong())

        override fun newArray(size: Int): Array<TrimInfo?> = arrayOfNulls(size)
    }
}
