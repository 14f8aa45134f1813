/*
 * Holds trim-in and trim-out points as two longs that are parcelled in that order.
 */
package com.bytedance.i18n.ugc.videotrim.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VideoTrimResult(
    val trimIn: Long,
    val trimOut: Long
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoTrimResult> {

            // Arguments are evaluated left to right, so the first long read becomes trimIn;
            // reordering the writes below would silently swap the two points.
            override fun createFromParcel(parcel: Parcel) = VideoTrimResult(parcel.readLong(), parcel.readLong())

            override fun newArray(size: Int) = arrayOfNulls<VideoTrimResult>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(trimIn)
        parcel.writeLong(trimOut)
    }
}
