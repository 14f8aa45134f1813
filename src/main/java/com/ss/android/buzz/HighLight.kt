/*
 * Identifies a highlight by id, start time and strategy type, mapped by Gson through the key
 * constants and passed on either as a Parcelable or through Java serialization. Equality and
 * hashing both use exactly these three fields, so equal highlights share a hash.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class HighLight(
    @SerializedName(key_high_light_id)
    var highLightId: String = "",

    @SerializedName(key_start_time)
    var startTime: Long,

    @SerializedName(key_strategy_type)
    var strategyType: Int = SHOW_COUNT_STRATEGY


) : Parcelable, Serializable {

    companion object {
        const val key_start_time = "start_time"
        const val key_high_light_id = "highlight_id"
        const val key_strategy_type = "strategy_type"
        const val key_strategy = "strategy"
        const val SHOW_COUNT_STRATEGY = 0

        @JvmField
        val CREATOR = object : Parcelable.Creator<HighLight> {
            override fun createFromParcel(parcel: Parcel): HighLight {
                return HighLight(parcel)
            }

            override fun newArray(size: Int): Array<HighLight?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A null string from the parcel becomes an empty id, which matches the non-null field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readInt()
    ) {
    }

    /**
     * For an id hash h, startTime 5 and strategyType 0, the result is 31*(31h+5)+0 = 961h+155.
     */
    override fun hashCode(): Int {
        var result = highLightId.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + strategyType
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other is HighLight) {
            return this.highLightId == other.highLightId &&
                this.startTime == other.startTime &&
                this.strategyType == other.strategyType
        }
        // Any object that is not a HighLight falls back to identity equality, so it never matches.
        return super.equals(other)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(highLightId)
        parcel.writeLong(startTime)
        parcel.writeInt(strategyType)
    }

    override fun describeContents(): Int {
        return 0
    }

}
