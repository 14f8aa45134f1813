/*
 * A topic highlight filled by Gson from the server's JSON keys, which Android can write into a
 * Parcel and rebuild from one through CREATOR.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The highlight of a topic: which one, from when, and the strategy that picked it. */
class TopicHighLight(
    @SerializedName("highlight_id")
    @JvmField
    var highLightId: String? = null,
    @SerializedName("start_time")
    @JvmField
    var startTime: Double = 0.0,
    @SerializedName("strategy_type")
    @JvmField
    var strategyType: Int = 0
) : Parcelable {
    /**
     * Writes the fields in constructor order (id, start time, strategy), and createFromParcel
     * reads them back in that same order, so a new field must be added at the same place in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(highLightId)
        parcel.writeDouble(startTime)
        parcel.writeInt(strategyType)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TopicHighLight> {
            override fun createFromParcel(parcel: Parcel) =
                TopicHighLight(parcel.readString(), parcel.readDouble(), parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<TopicHighLight>(size)
        }
    }
}
