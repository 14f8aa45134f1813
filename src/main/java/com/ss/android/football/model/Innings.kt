/*
 * Holds one innings and copies it field by field into a Parcel and back. writeToParcel walks the
 * nineteen constructor fields in declaration order, and createFromParcel reads them back in that
 * same order, since nothing in the Parcel labels them. Nested lists and objects are written inline
 * through each element's own writeToParcel and read back through the matching CREATOR. Every
 * nullable list, Int or object is preceded by a 1/0 presence int.
 */
package com.ss.android.football.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The property names match the JSON keys as they stand. Every value is a read-only val that
 * defaults to null.
 */
data class Innings(@SerializedName("allotted_overs")
                   val allotted_overs: String? = null,
                   @SerializedName("batsmen")
                   val batsmen: List<Batsmen>? = null,
                   @SerializedName("batting_team")
                   val batting_team: Int? = null,
                   @SerializedName("bowlers")
                   val bowlers: List<Bowler>? = null,
                   @SerializedName("byes")
                   val byes: String? = null,
                   @SerializedName("fallof_wickets")
                   val fallof_wickets: List<FallOfWicket>? = null,
                   @SerializedName("full_name")
                   val full_name: String? = null,
                   @SerializedName("legbyes")
                   val legbyes: String? = null,
                   @SerializedName("noballs")
                   val noballs: String? = null,
                   @SerializedName("number")
                   val number: String? = null,
                   @SerializedName("overs")
                   val overs: String? = null,
                   @SerializedName("partnership_current")
                   val partnership_current: PartnershipCurrent? = null,
                   @SerializedName("penalty")
                   val penalty: String? = null,
                   @SerializedName("power_play")
                   val power_play: PowerPlay? = null,
                   @SerializedName("runrate")
                   val runrate: String? = null,
                   @SerializedName("short_name")
                   val short_name: String? = null,
                   @SerializedName("total")
                   val total: String? = null,
                   @SerializedName("wickets")
                   val wickets: String? = null,
                   @SerializedName("wides")
                   val wides: String? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) = with(parcel) {
        writeString(allotted_overs)
        // Each list is written as a presence flag, then its size, then its elements. For example,
        // two batsmen give 1, 2, record, record, while null gives just 0.
        if (this@Innings.batsmen != null) {
            writeInt(1)
            writeInt(this@Innings.batsmen.size)
            for (batsmen in this@Innings.batsmen) {
                // Elements are written with flag 0 and no class name, so the reader must know the
                // element type and call its CREATOR itself.
                batsmen.writeToParcel(parcel, 0)
            }
        } else {
            writeInt(0)
        }
        // batting_team is an Int?, so it also needs a presence flag: 3 is written as 1, 3, and
        // null as 0.
        if (this@Innings.batting_team != null) {
            writeInt(1)
            writeInt(this@Innings.batting_team)
        } else {
            writeInt(0)
        }
        if (this@Innings.bowlers != null) {
            writeInt(1)
            writeInt(this@Innings.bowlers.size)
            for (bowlers in this@Innings.bowlers) {
                bowlers.writeToParcel(parcel, 0)
            }
        } else {
            writeInt(0)
        }
        // Plain strings need no flag, because writeString and readString carry null themselves.
        writeString(byes)
        if (this@Innings.fallof_wickets != null) {
            writeInt(1)
            writeInt(this@Innings.fallof_wickets.size)
            for (fallofWickets in this@Innings.fallof_wickets) {
                fallofWickets.writeToParcel(parcel, 0)
            }
        } else {
            writeInt(0)
        }
        writeString(full_name)
        writeString(legbyes)
        writeString(noballs)
        writeString(number)
        writeString(overs)
        // partnership_current and power_play are flagged objects, each written inline after a 1.
        if (this@Innings.partnership_current != null) {
            writeInt(1)
            this@Innings.partnership_current.writeToParcel(parcel, 0)
        } else {
            writeInt(0)
        }
        writeString(penalty)
        if (this@Innings.power_play != null) {
            writeInt(1)
            this@Innings.power_play.writeToParcel(parcel, 0)
        } else {
            writeInt(0)
        }
        writeString(runrate)
        writeString(short_name)
        writeString(total)
        writeString(wickets)
        writeString(wides)
    }


    companion object CREATOR : Parcelable.Creator<Innings> {
        override fun createFromParcel(parcel: Parcel): Innings = with(parcel) {
            // Kotlin evaluates the arguments below left to right, which keeps these reads in the
            // same order as writeToParcel.
            Innings(
                    readString(),
                    if (readInt() != 0) {
                        ArrayList<Batsmen>().apply {
                            var countOfBatsmen = readInt()
                            // The counter falls from the written size to zero, adding one parsed
                            // Batsmen per pass, so a size of 2 runs the loop twice.
                            while (countOfBatsmen != 0) {
                                add(Batsmen.CREATOR.createFromParcel(parcel))
                                countOfBatsmen--
                            }
                        }
                    } else {
                        null
                    },
                    if (readInt() != 0) readInt() else null,
                    if (readInt() != 0) {
                        ArrayList<Bowler>().apply {
                            var countOfBowlers = readInt()
                            while (countOfBowlers != 0) {
                                add(Bowler.CREATOR.createFromParcel(parcel))
                                countOfBowlers--
                            }
                        }
                    } else {
                        null
                    },
                    readString(),
                    if (readInt() != 0) {
                        ArrayList<FallOfWicket>().apply {
                            var countOfFallOfWickets = readInt()
                            while (countOfFallOfWickets != 0) {
                                // FallOfWicket.createFromParcel resolves to its companion CREATOR,
                                // the same as the explicit CREATOR calls above.
                                add(FallOfWicket.createFromParcel(parcel))
                                countOfFallOfWickets--
                            }
                        }
                    } else {
                        null
                    },
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() != 0) PartnershipCurrent.createFromParcel(parcel) else null,
                    readString(),
                    if (readInt() != 0) PowerPlay.createFromParcel(parcel) else null,
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString()
            )
        }

        /**
         * Supplies a null-filled array of the requested size for Parcel's typed-array reads.
         */
        override fun newArray(size: Int): Array<Innings?> = arrayOfNulls(size)
    }

}
