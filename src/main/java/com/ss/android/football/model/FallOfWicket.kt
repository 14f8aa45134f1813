/*
 * Holds one fall-of-wicket entry as three optional strings and parcels them in a fixed order.
 * Innings writes each list element with writeToParcel and reads it back with createFromParcel, so
 * both methods must keep the order batsman, overs, score.
 */
package com.ss.android.football.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FallOfWicket(@SerializedName("batsman")
                        val batsman: String? = null,
                        @SerializedName("overs")
                        val overs: String? = null,
                        @SerializedName("score")
                        val score: String? = null) : Parcelable {

    /**
     * Zero means none of the parcelled contents are file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) = with(parcel) {
        writeString(batsman)
        writeString(overs)
        writeString(score)
    }

    companion object CREATOR : Parcelable.Creator<FallOfWicket> {
        override fun createFromParcel(parcel: Parcel): FallOfWicket = with(parcel) {
            FallOfWicket(
                    readString(),
                    readString(),
                    readString())
        }

        override fun newArray(size: Int): Array<FallOfWicket?> = arrayOfNulls(size)
    }

}
