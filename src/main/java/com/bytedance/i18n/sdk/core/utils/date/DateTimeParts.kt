/*
 * Holds the app's date and time helpers: formatting epoch seconds under a chosen locale and time
 * zone, comparing two instants by calendar day, reading the current date fields, and turning
 * durations into minute:second text. Each method builds its own Calendar or SimpleDateFormat per
 * call, so nothing is shared between calls. The only side effect is in setAppLocale, which
 * formatDateTime calls first and which rewrites the app's resource configuration.
 */
package com.bytedance.i18n.sdk.core.utils.date

import com.bytedance.i18n.sdk.core.utils.CoreUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateTimeParts {
    /**
     * format date/time tick
     * @param locale language region
     * @param pattern date time pattern
     * @param dateTime dateTime ticks, unit second
     * @param timeZone time zone
     * @return formatted date/time text
     */
    fun formatDateTime(
        locale: Locale,
        pattern: String,
        dateTime: Long,
        timeZone: TimeZone = TimeZone.getDefault()
    ): String {
        // Runs before the formatter is built because the pattern is then rendered with
        // Locale.getDefault(), not with the locale argument directly.
        setAppLocale(locale)
        //根据语言适配时间
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        format.timeZone = timeZone
        val ms = Date()
        // The input is in seconds, so it is scaled to milliseconds; for example 1 becomes 1000 ms
        // after the epoch.
        ms.time = dateTime * 1000
        return format.format(ms)
    }

    fun setAppLocale(locale: Locale) {
        val resource = CoreUtils.getResources()
        // Without resources nothing is changed and the call returns silently.
        if(resource == null) {
            return
        }
        var configuration = resource.configuration
        var lang= configuration.locale
        // Compares only the language, ignoring case, so en_US against en_GB counts as equal and
        // leaves the configuration alone.
        if(!lang.language.equals(locale.language, true)) {
            configuration.locale = locale
            resource.updateConfiguration(configuration, resource.displayMetrics)
        }
    }

    /**
     * is same day
     */
    fun isSameDay(timeA: Long, timeB: Long, zone: TimeZone? = null): Boolean {
        // Instants more than 24 hours apart can never share a day, so this skips the Calendar
        // work; closer ones still need the year and day-of-year check below.
        if (Math.abs(timeA - timeB) > 24 * 3600 * 1000) {
            return false
        }
        val cal = Calendar.getInstance()
        // A null zone keeps the device's default zone, so the same pair can give different answers
        // on different devices.
        if (zone != null) {
            cal.timeZone = zone
        }
        cal.timeInMillis = timeA
        val y0 = cal[Calendar.YEAR]
        val d0 = cal[Calendar.DAY_OF_YEAR]
        cal.timeInMillis = timeB
        val y1 = cal[Calendar.YEAR]
        val d1 = cal[Calendar.DAY_OF_YEAR]
        return y0 == y1 && d0 == d1
    }

    /**
     * Calendar months are zero-based, so one is added to give 1-12.
     */
    val month: Int
        get() = Calendar.getInstance()[Calendar.MONTH] + 1

    val dayOfMonth: Int
        get() = Calendar.getInstance()[Calendar.DAY_OF_MONTH]

    val hour: Int
        get() = Calendar.getInstance()[Calendar.HOUR_OF_DAY]

    val minute: Int
        get() = Calendar.getInstance()[Calendar.MINUTE]

    val year: Int
        get() = Calendar.getInstance()[Calendar.YEAR]

    /**
     * 格式化 分钟秒数 运行时长
     * 00:00 分:秒
     */
    fun formatMinutesSeconds(diffDurationSec: Int): String {
        // Minutes are not capped at 60; 3700 seconds gives 61 minutes and 40 seconds, shown as
        // "61:40".
        val minute = diffDurationSec / 60
        val second = diffDurationSec % 3600 % 60
        return formatMinutesAndSeconds(minute, second)
    }

    /**
     * 格式化 分钟秒数 运行时长
     * 00:00 分:秒
     */
    fun formatDurationMillis(durationMillis: Long): String {
        val MIN: Long = 60 * 1000 //分钟毫秒值
        // For example 125500 ms gives 2 minutes here and 5 seconds below, shown as "02:05";
        // leftover milliseconds are dropped.
        val minute = (durationMillis / MIN).toInt()
        val second = ((durationMillis % (60 * MIN)) % MIN / 1000).toInt()
        return formatMinutesAndSeconds(minute, second)
    }

    private fun formatMinutesAndSeconds(minutes: Int, seconds: Int): String {
        val sb = StringBuilder()
        // Values of 10 or more are printed as they are, 1-9 get a leading zero, and zero or any
        // negative value prints "00".
        if (minutes >= 10) {
            sb.append(minutes)
        } else if (minutes > 0) {
            sb.append(0).append(minutes)
        } else {
            sb.append("00")
        }
        sb.append(":")
        if (seconds >= 10) {
            sb.append(seconds)
        } else if (seconds > 0) {
            sb.append(0).append(seconds)
        } else {
            sb.append("00")
        }
        return sb.toString()
    }

    /**
     * byMouth1-12 number of day in month
     * @param byMouth 1-12
     * @return number of day in month
     */
    fun getDaysInMonth(byMouth: Int, year: Int): Int {
        val calendar = Calendar.getInstance()
        // Clearing first drops the current day and time, so setting the month cannot roll into the
        // next one; for example month 2 of 2024 gives 29.
        calendar.clear()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = byMouth - 1
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * convert date time to seconds
     * @param year [+∞-∞]
     * @param month [1-12]
     * @param dayOfMonth [1-day of month]
     * @param hour [0-23]
     * @param minute [0-59]
     * @param second [0-60]
     * @return 1 Jan 1970 00:00:00.000 space to   year month day hour minute second time difference
     */
    fun toEpochSeconds(
        year: Int,
        month: Int,
        dayOfMonth: Int,
        hour: Int,
        minute: Int,
        second: Int
    ): Long {
        val calendar = Calendar.getInstance()
        // Month is converted to Calendar's zero-based form, and the default time zone applies; the
        // millisecond field keeps the current time's value until the division below drops it.
        calendar[year, month - 1, dayOfMonth, hour, minute] = second
        return calendar.timeInMillis / 1000
    }

    fun getPercent(currentTimes: Long, totalTimes: Long): Int {
        // A zero or negative total gives 0. Otherwise the result is truncated, for example 1 of 3
        // gives 33, and it can pass 100 when current exceeds total.
        return if (totalTimes > 0L) {
            (100.0 * (1.0 * currentTimes / totalTimes)).toInt()
        } else 0
    }
}
