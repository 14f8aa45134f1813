/*
 * Describes a profile tip that Gson parses from JSON and that is passed as a Parcelable; tipText
 * and strategy are private and read through getTipText and getStrategy.
 */
package com.ss.android.buzz.profile2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TipInfo(
    @SerializedName("id")
    val tipId: String? = "",
    @SerializedName("start_time")
    val startTime: Long = 0L,
    @SerializedName("tip_type")
    val tipType: Int = 0,
    @SerializedName("tip_text")
    private val tipText: String? = null,
    @SerializedName("strategy_type")
    val strategyType: Int = 0,
    @SerializedName("strategy")
    private val strategy: IconStrategy? = null
) : Parcelable {

    fun getTipText() = tipText

    fun getStrategy() = strategy

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written in constructor order, and createFromParcel reads them back in that
        // order, so adding or moving a field needs the same change on both sides.
        parcel.writeString(tipId)
        parcel.writeLong(startTime)
        parcel.writeInt(tipType)
        parcel.writeString(tipText)
        parcel.writeInt(strategyType)
        if (strategy != null) {
            // A 1 or 0 flag comes before the optional strategy, so the reader knows whether
            // IconStrategy data follows; a null strategy writes only the 0.
            parcel.writeInt(1)
            strategy.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TipInfo> {
        override fun newArray(size: Int): Array<TipInfo?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): TipInfo {
            // tipId may come back null, even though its default is an empty string.
            return TipInfo(
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() != 0) {
                    IconStrategy.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            )
        }
    }
}
