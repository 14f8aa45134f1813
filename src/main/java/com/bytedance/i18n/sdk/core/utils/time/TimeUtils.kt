/*
 * Whether two instants share a calendar day depends on the zone passed in.
 */
package com.bytedance.i18n.sdk.core.utils.time

import java.util.Calendar
import java.util.TimeZone

/** Compares days in a given time zone. */
object TimeUtils {
    @JvmStatic
    fun isSameDay(zone: TimeZone, first: Long, second: Long): Boolean {
        val a = Calendar.getInstance(zone).apply { timeInMillis = first }
        val b = Calendar.getInstance(zone).apply { timeInMillis = second }
        // Year is checked too, since day-of-year alone matches the same day in different years.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }
}
