/*
 * Holds a short batting summary of three nullable strings, filled by Gson from the balls, batsman
 * and runs keys, and makes it Parcelable by writing and reading the strings in that fixed order.
 */
package com.ss.android.football.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BatsmenX(
    @SerializedName("balls")
    val balls: String? = null,
    @SerializedName("batsman")
    val batsman: String? = null,
    @SerializedName("runs")
    val runs: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(balls)
        dest.writeString(batsman)
        dest.writeString(runs)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BatsmenX> = object : Parcelable.Creator<BatsmenX> {
            override fun createFromParcel(source: Parcel): BatsmenX {
                // The constructor arguments follow the write order of balls, batsman, runs; null
                // strings round-trip as null.
                return BatsmenX(
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<BatsmenX?> {
                return arrayOfNulls(size)
            }
        }
    }
}
