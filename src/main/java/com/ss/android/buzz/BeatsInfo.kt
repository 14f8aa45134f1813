/*
 * Holds four optional beat-file paths that Gson fills from JSON and that Android passes between
 * components as a Parcelable. writeToParcel writes the four strings in constructor order, and
 * ParcelCreator reads them back in that same order, so the two must change together. equals,
 * hashCode and toString cover all four paths.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Property names differ from the JSON keys: for example, Gson fills onlineBeatsPath from
 * "energy_trace" and downBeatsPath from "merged_beats", and any path may be null.
 */
class BeatsInfo(@SerializedName(value = "beats_tracker")
                val noStrengthBeatsPath: String?,
                @SerializedName(value = "energy_trace")
                val onlineBeatsPath: String?,
                @SerializedName(value = "audio_effect_onset")
                val veBeatsPath: String?,
                @SerializedName(value = "merged_beats")
                val downBeatsPath: String?) : Parcelable {
    /**
     * Three of the four property names have string constants here; onlineBeatsPath has none.
     */
    companion object {
        const val NO_STRENGTH_BEATS_PATH = "noStrengthBeatsPath"
        const val VE_BEATS_PATH = "veBeatsPath"
        const val DOWN_BEATS_PATH = "downBeatsPath"

        @JvmField
        val CREATOR: Parcelable.Creator<BeatsInfo> = ParcelCreator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BeatsInfo) return false

        if (noStrengthBeatsPath != other.noStrengthBeatsPath) return false
        if (onlineBeatsPath != other.onlineBeatsPath) return false
        if (veBeatsPath != other.veBeatsPath) return false
        if (downBeatsPath != other.downBeatsPath) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields in declaration order with the factor 31 and counts a null path as 0,
        // so objects equal under equals get the same hash.
        var result = noStrengthBeatsPath?.hashCode() ?: 0
        result = 31 * result + (onlineBeatsPath?.hashCode() ?: 0)
        result = 31 * result + (veBeatsPath?.hashCode() ?: 0)
        result = 31 * result + (downBeatsPath?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BeatsInfo(noStrengthBeatsPath=$noStrengthBeatsPath, onlineBeatsPath=$onlineBeatsPath, veBeatsPath=$veBeatsPath, downBeatsPath=$downBeatsPath)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(noStrengthBeatsPath)
        parcel.writeString(onlineBeatsPath)
        parcel.writeString(veBeatsPath)
        parcel.writeString(downBeatsPath)
    }

    class ParcelCreator : Parcelable.Creator<BeatsInfo> {
        override fun createFromParcel(`in`: Parcel): BeatsInfo {
            // Reads in the same order as writeToParcel, and each value may come back null.
            return BeatsInfo(`in`.readString(), `in`.readString(), `in`.readString(), `in`.readString())
        }

        override fun newArray(size: Int) = arrayOfNulls<BeatsInfo>(size)
    }
}
