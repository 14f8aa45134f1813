/*
 * Carries one batsman's scorecard line, which Gson fills from the @SerializedName keys. Every
 * field is nullable and null by default, so absent keys stay null. It implements Parcelable by
 * hand: writeToParcel writes the sixteen fields in declaration order, and CREATOR reads them back
 * in that same order, passing them positionally to the constructor. Nullable Int and Boolean
 * fields are preceded by a presence flag, while strings rely on Parcel's own null handling.
 */
package com.ss.android.football.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Batsmen(
    @SerializedName("balls")
    val balls: String? = null,
    @SerializedName("batsman_id")
    val batsman_id: Int? = null,
    @SerializedName("batsman_name")
    val batsman_name: String? = null,
    @SerializedName("bowler_id")
    val bowler_id: Int? = null,
    @SerializedName("bowler_name")
    val bowler_name: String? = null,
    @SerializedName("dismissal")
    val dismissal: String? = null,
    @SerializedName("dots")
    val dots: String? = null,
    @SerializedName("fielder_id")
    val fielder_id: Int? = null,
    @SerializedName("fielder_name")
    val fielder_name: String? = null,
    @SerializedName("fours")
    val fours: String? = null,
    @SerializedName("howout")
    val howOut: String? = null,
    @SerializedName("runs")
    val runs: String? = null,
    @SerializedName("sixes")
    val sixes: String? = null,
    @SerializedName("strikerate")
    val strikeRate: String? = null,
    @SerializedName("is_batting")
    val isBatting: Boolean? = null,
    @SerializedName("is_on_strike")
    val isOnStrike: Boolean? = null
) : Parcelable {
    /**
     * Returns 0 since no field carries a file descriptor, so no special contents flags apply.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(balls)
        // A nullable Int is framed as a flag then the value: batsman_id 7 writes 1 then 7, and
        // null writes only 0. createFromParcel reads the second int only after a non-zero flag,
        // which keeps later reads aligned.
        if (batsman_id != null) {
            dest.writeInt(1)
            dest.writeInt(batsman_id)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(batsman_name)
        if (bowler_id != null) {
            dest.writeInt(1)
            dest.writeInt(bowler_id)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(bowler_name)
        dest.writeString(dismissal)
        dest.writeString(dots)
        if (fielder_id != null) {
            dest.writeInt(1)
            dest.writeInt(fielder_id)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(fielder_name)
        dest.writeString(fours)
        dest.writeString(howOut)
        dest.writeString(runs)
        dest.writeString(sixes)
        dest.writeString(strikeRate)
        if (isBatting != null) {
            dest.writeInt(1)
            // The Boolean is stored as an int after its flag, so true becomes 1,1, false becomes
            // 1,0 and null a lone 0.
            dest.writeInt(if (isBatting) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (isOnStrike != null) {
            dest.writeInt(1)
            dest.writeInt(if (isOnStrike) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Batsmen> = object : Parcelable.Creator<Batsmen> {
            override fun createFromParcel(source: Parcel): Batsmen {
                // Reads must mirror writeToParcel exactly; adding or moving a field in one place
                // but not the other shifts every later read onto the wrong value.
                return Batsmen(
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() else null,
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

            override fun newArray(size: Int): Array<Batsmen?> {
                return arrayOfNulls(size)
            }
        }
    }
}
