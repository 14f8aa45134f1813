/*
 * Carries a trace id and a VE state id across Parcel boundaries, writing the string and then the
 * long, and CREATOR reads them back in that order.
 */
package com.bytedance.i18n.ugc.videotrim.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VideoTrimParams(
    val traceId: String,
    val veStateId: Long
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoTrimParams> {

            // The !! means a parcel holding a null trace id throws here instead of building
            // params.
            override fun createFromParcel(parcel: Parcel) = VideoTrimParams(parcel.readString()!!, parcel.readLong())

            override fun newArray(size: Int) = arrayOfNulls<VideoTrimParams>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(traceId)
        parcel.writeLong(veStateId)
    }
}
