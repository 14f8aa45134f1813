/*
 * Holds a calendar time to the minute as five integer fields and orders two instances by packing
 * each into one integer. It crosses process boundaries as an Android Parcelable. The fields go out
 * in writeToParcel and come back in the Parcel constructor in the same fixed order.
 */
package com.ss.android.utils

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class TimeBean(
    val year: Int,
    val month: Int, // 1-12
    val day: Int,   // 1-31
    val hour: Int,  // 0-23
    val minute: Int // 0-59
) : Parcelable {

    /**
     * Each field sits in its own bit range: minute in bits 0-5, hour in 6-10, day in 11-15, month
     * in 16-20 and year from 21 up. While the fields stay in their commented ranges, integer order
     * matches time order. For example, the largest day, hour and minute part is (31 shl 11) + (23
     * shl 6) + 59 = 65019, which is below one month step of 1 shl 16 = 65536.
     */
    private fun getPacked(): Int {
        return ((year shl 21) + (month shl 16) + (day shl 11) + (hour shl 6) + minute)
    }

    override fun toString(): String {
        return "TimeBean(year=$year, month=$month, day=$day, hour=$hour, minute=$minute)"
    }

    /**
     * The comparison is strict, so two equal times return false.
     */
    fun isBefore(timeBean: TimeBean): Boolean {
        return getPacked() < timeBean.getPacked()
    }

    /**
     * Reads year, month, day, hour and minute in exactly the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(year)
        parcel.writeInt(month)
        parcel.writeInt(day)
        parcel.writeInt(hour)
        parcel.writeInt(minute)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimeBean> {
        fun now(): TimeBean {
            val date = Date(System.currentTimeMillis())

            // Date reports years since 1900 and zero-based months, so the offsets bring them to
            // the full year and to the range 1-12.
            return TimeBean(
                year = date.year + 1900, month = date.month + 1, date.date, date.hours,
                date.minutes
            )
        }

        override fun createFromParcel(parcel: Parcel): TimeBean {
            return TimeBean(parcel)
        }

        override fun newArray(size: Int): Array<TimeBean?> {
            return arrayOfNulls(size)
        }
    }


}
