/*
 * Carries one bowler's figures, which Gson fills from the @SerializedName keys; each field is
 * nullable and null by default. The object can also be passed in a Parcel. writeToParcel and
 * CREATOR must walk the twelve fields in the same order, because the constructor is called
 * positionally. The id and the two Boolean flags are preceded by a presence int so that null can
 * be told apart from a value.
 */
package com.ss.android.football.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Bowler(
    @SerializedName("bowler_id")
    val bowler_id: Int? = null,
    @SerializedName("bowler_name")
    val bowler_name: String? = null,
    @SerializedName("dots")
    val dots: String? = null,
    @SerializedName("economyrate")
    val economyrate: String? = null,
    @SerializedName("maidens")
    val maidens: String? = null,
    @SerializedName("noballs")
    val noballs: String? = null,
    @SerializedName("overs")
    val overs: String? = null,
    @SerializedName("runs")
    val runs: String? = null,
    @SerializedName("wickets")
    val wickets: String? = null,
    @SerializedName("wides")
    val wides: String? = null,
    @SerializedName("is_bowling_tandem")
    val isBowlingTandem: Boolean? = null,
    @SerializedName("is_bowling_now")
    val isBowlingNow: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null bowler_id writes a single 0; a value such as 12 writes 1 then 12, and the reader
        // takes the second int only after a non-zero flag.
        if (bowler_id != null) {
            dest.writeInt(1)
            dest.writeInt(bowler_id)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(bowler_name)
        dest.writeString(dots)
        dest.writeString(economyrate)
        dest.writeString(maidens)
        dest.writeString(noballs)
        dest.writeString(overs)
        dest.writeString(runs)
        dest.writeString(wickets)
        dest.writeString(wides)
        if (isBowlingTandem != null) {
            dest.writeInt(1)
            // Booleans become ints after the flag: true writes 1,1 and false writes 1,0, so the
            // reader rebuilds false rather than null from a present flag with value 0.
            dest.writeInt(if (isBowlingTandem) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (isBowlingNow != null) {
            dest.writeInt(1)
            dest.writeInt(if (isBowlingNow) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bowler> = object : Parcelable.Creator<Bowler> {
            override fun createFromParcel(source: Parcel): Bowler {
                // Argument order here matches the write order above; a mismatch would silently
                // assign values to the wrong fields.
                return Bowler(
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() != 0 else null,
                    if (source.readInt() != 0) source.readInt() != 0 else null
                )
            }

            override fun newArray(size: Int): Array<Bowler?> {
                return arrayOfNulls(size)
            }
        }
    }
}
