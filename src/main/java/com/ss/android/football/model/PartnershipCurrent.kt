package com.ss.android.football.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The current partnership of an innings: its runs and balls. Every field is a nullable string, so writeString and readString carry null directly.
 */
data class PartnershipCurrent(@SerializedName("runs")
                        val runs: String? = null,
                        @SerializedName("balls")
                        val balls: String? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) = with(parcel) {
        writeString(runs)
        writeString(balls)
    }

    companion object CREATOR : Parcelable.Creator<PartnershipCurrent> {
        override fun createFromParcel(parcel: Parcel): PartnershipCurrent = with(parcel) {
            PartnershipCurrent(
                    readString(),
                    readString())
        }

        override fun newArray(size: Int): Array<PartnershipCurrent?> = arrayOfNulls(size)
    }
}
