package com.ss.android.utils

import com.bytedance.i18n.sdk.core.utils.CoreUtils

/**
 * Turns the times a user picks into timestamps.
 */
object TimeUtils {
    /** Seconds since the epoch of the picked local time. */
    @JvmStatic
    fun toTimestamp(timeBean: TimeBean): Long = CoreUtils.timeUtils.toUtcSeconds(
        timeBean.year, timeBean.month, timeBean.day, timeBean.hour, timeBean.minute, 0
    )

    /** The numbers from..to as text, for the items of a wheel. */
    @JvmStatic
    fun numberStrings(from: Int, to: Int): List<String> = (from..to).map { it.toString() }

    /** The numbers from..to as two-digit text, 5 as "05", for the items of a date or time wheel. */
    @JvmStatic
    fun formatRange(from: Int, to: Int): List<String> = (from..to).map { String.format("%02d", it) }

    /** The number of days in a month (1 to 12) of a year. */
    @JvmStatic
    fun daysInMonth(month: Int, year: Int): Int = java.time.YearMonth.of(year, month).lengthOfMonth()
}
