/*
 * Lists the result kinds an algorithm can output; each constant is parcelled as its name string
 * and restored with valueOf, which throws for an unknown name.
 */
package com.bytedance.i18n.ugc.mv

import android.os.Parcel
import android.os.Parcelable

enum class AlgorithmOutType: Parcelable {
    MV_REESULT_OUT_TYPE_IMAGE,
    MV_REESULT_OUT_TYPE_VIDEO,
    MV_REESULT_OUT_TYPE_IMAGE_AND_JSON,
    MV_REESULT_OUT_TYPE_VIDEO_AND_JSON,
    MV_REESULT_OUT_TYPE_JSON,
    MV_REESULT_OUT_TYPE_INVALID;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes it as the static field Parcel looks up.
     */
    companion object CREATOR : Parcelable.Creator<AlgorithmOutType> {
        override fun createFromParcel(parcel: Parcel) =
            valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<AlgorithmOutType?> {
            return arrayOfNulls(size)
        }
    }
}
