package com.ss.android.uilib.widge.wheel

import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * Dates as "yyyy-MM-dd". In Thailand the wheels show the Buddhist era, 543 years ahead of the
 * Gregorian year that is stored.
 */
object WheelDateUtils {
    private const val BUDDHIST_ERA_OFFSET = 543

    fun isBuddhistCalendar(): Boolean =
        RegionHelper.getRegion(AppContextHolder.getInstance().getContext())?.uppercase() == "TH"

    /** A stored date as the wheels show it. */
    fun toLocalDate(date: String): String = if (isBuddhistCalendar()) shiftYear(date, BUDDHIST_ERA_OFFSET) else date

    /** A Buddhist-era date from the wheels as the Gregorian date that is stored. */
    fun formatDate(date: String): String = shiftYear(date, -BUDDHIST_ERA_OFFSET)

    /** Text that doesn't start with a year is left as it is. */
    private fun shiftYear(date: String, years: Int): String {
        val year = date.substringBefore('-').toIntOrNull() ?: return date
        return (year + years).toString() + date.substring(date.indexOf('-').takeIf { it >= 0 } ?: date.length)
    }
}
