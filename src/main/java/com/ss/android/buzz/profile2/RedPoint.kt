/*
 * Carries the red-dot badge flags that Gson parses from the named JSON keys, and can be passed
 * between Android components as a Parcelable.
 */
package com.ss.android.buzz.profile2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RedPoint(
    @SerializedName("show_red_point")
    var canShowBadge: Boolean = false,
    @SerializedName("red_point_reason")
    val redPointReason: Int = 0,
    @SerializedName("repeat_interval")
    val repeatInterval: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is written as 1 or 0, and createFromParcel reads the three ints in this same
        // order, so both must change together.
        parcel.writeInt(if (canShowBadge) 1 else 0)
        parcel.writeInt(redPointReason)
        parcel.writeInt(repeatInterval)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RedPoint> {
        override fun newArray(size: Int): Array<RedPoint?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): RedPoint {
            return RedPoint(
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt()
            )
        }
    }
}
