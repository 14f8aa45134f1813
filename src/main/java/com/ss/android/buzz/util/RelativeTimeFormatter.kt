/*
 * Turns a Unix timestamp in seconds into a short label: now, a pluralised count of minutes, hours
 * or days, or a day-month date for anything 30 days or older. The year is added when the date
 * falls in an earlier calendar year. Strings come from the application resources, and dates use
 * the app language locale, both read once when the formatter is created. The calendar and date
 * formats are instance fields reused on every call.
 */
package com.ss.android.buzz.util

import android.ss.com.uilanguage.LanguageManager
import com.bytedance.i18n.sdk.context.AppContextHolder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import world.social.group.video.share.R

class RelativeTimeFormatter {
    private val app = AppContextHolder.get().application()
    private val locale = LanguageManager.getLocale()
    private val fullDateFormat = SimpleDateFormat("dd-MM-yyyy", locale)
    private val shortDateFormat = SimpleDateFormat("dd-MM", locale)
    private val calendar = Calendar.getInstance()

    /**
     * Durations are in seconds. A month is fixed at 30 days, so the date cutoff is 2,592,000
     * seconds.
     */
    private companion object {
        private const val SECOND = 1L
        private const val MINUTE = 60 * SECOND
        private const val HOUR = 60 * MINUTE
        private const val DAY = 24 * HOUR
        private const val MONTH = 30 * DAY
    }

    /**
     * ts must be in seconds, since it is compared with the current milliseconds divided by 1000. A
     * future ts gives a negative delta and is shown as now.
     */
    fun formatRelativeTime(ts: Long): String {
        val now = System.currentTimeMillis() / 1000L
        val delta = now - ts

        // Under a minute
        if (delta < MINUTE)
            return app.resources.getString(
                R.string.relative_time_now
            )

        // Under an hour, in minutes
        if (delta < HOUR) {
            // Truncated, so the value is 1..59.
            val value = (delta / MINUTE).toInt()
            return app.resources.getQuantityString(
                R.plurals.relative_time_minutes, value, value
            )
        }

        // Under a day, in hours
        if (delta < DAY) {
            // Example: a delta of 7,200 gives 2, and 86,399 still gives 23.
            val value = (delta / HOUR).toInt()
            return app.resources.getQuantityString(
                R.plurals.relative_time_hours, value, value
            )
        }

        // Under 30 days, in days
        if (delta < MONTH) {
            // Example: a delta of 2,591,999 gives 29 days. One second more falls through to the
            // date format.
            val value = (delta / DAY).toInt()
            return app.resources.getQuantityString(
                R.plurals.relative_time_days, value, value
            )
        }

        // Otherwise, dd-MM(or dd-MM-yyyy)
        calendar.timeInMillis = now * 1000L
        val nowYear = calendar.get(Calendar.YEAR)
        calendar.timeInMillis = ts * 1000L
        val targetYear = calendar.get(Calendar.YEAR)
        val date = Date()
        date.time = ts * 1000L
        return if (targetYear < nowYear) fullDateFormat.format(date) else shortDateFormat.format(date)
    }
}
