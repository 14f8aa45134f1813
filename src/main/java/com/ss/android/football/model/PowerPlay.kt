package com.ss.android.football.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The power play of an innings: its overs and the runs scored in them. Every field is a nullable string, so writeString and readString carry null directly.
 */
data class PowerPlay(@SerializedName("overs")
                        val overs: String? = null,
                        @SerializedName("runs")
                        val runs: String? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) = with(parcel) {
        writeString(overs)
        writeString(runs)
    }

    companion object CREATOR : Parcelable.Creator<PowerPlay> {
        override fun createFromParcel(parcel: Parcel): PowerPlay = with(parcel) {
            PowerPlay(
                    readString(),
                    readString())
        }

        override fun newArray(size: Int): Array<PowerPlay?> = arrayOfNulls(size)
    }
}
