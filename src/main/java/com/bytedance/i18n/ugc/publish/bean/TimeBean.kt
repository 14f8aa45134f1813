/*
 * Calendar point to the minute, used as a poll's custom end time. now() fills it from
 * CoreUtils.timeUtils. The parcel writes and reads the five ints from year to minute, and isBefore
 * compares packed ints.
 */
package com.bytedance.i18n.ugc.publish.bean

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.google.gson.annotations.SerializedName

data class TimeBean(@SerializedName("year") val year: Int,
                    @SerializedName("month") val month: Int,
                    @SerializedName("day") val day: Int,
                    @SerializedName("hour") val hour: Int,
                    @SerializedName("minute") val minute: Int): Parcelable {

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable lookup
     * needs.
     */
    companion object CREATOR : Parcelable.Creator<TimeBean> {
        override fun createFromParcel(`in`: Parcel): TimeBean {
            return TimeBean(`in`)
        }

        override fun newArray(size: Int): Array<TimeBean?> {
            return arrayOfNulls(size)
        }

        fun now(): TimeBean {
            val timeUtils = CoreUtils.timeUtils

            return TimeBean(
                timeUtils.currentYear(),
                timeUtils.currentMonth(),
                timeUtils.currentDay(),
                timeUtils.currentHour(),
                timeUtils.currentMinute()
            )
        }
    }

    /**
     * Reads the five ints in the order writeToParcel writes them.
     */
    constructor(`in`: Parcel) : this(`in`.readInt(),
                                           `in`.readInt(),
                                           `in`.readInt(),
                                           `in`.readInt(),
                                           `in`.readInt())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(year)
        dest.writeInt(month)
        dest.writeInt(day)
        dest.writeInt(hour)
        dest.writeInt(minute)
    }

    // Packs the date and time into one int that orders like the point in time.
    private fun packedValue(): Int {
        // Minute takes 6 bits and hour, day and month 5 each, so the order is right only while
        // minute < 64 and the others < 32. For example, 1-2-3 4:05 packs to 2097152 + 131072 +
        // 6144 + 256 + 5 = 2234629.
        return (year shl 21) + (month shl 16) + (day shl 11) + (hour shl 6) + minute
    }

    fun isBefore(timeBean: TimeBean): Boolean {
        // Strict, so equal times give false.
        return packedValue() < timeBean.packedValue()
    }

}
