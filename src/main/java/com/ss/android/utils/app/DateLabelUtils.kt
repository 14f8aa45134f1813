package com.ss.android.utils.app

import android.ss.com.uilanguage.LanguageManager
import java.text.SimpleDateFormat
import java.util.Date

/** Day and month names for date labels, in the app's language. */
object DateLabelUtils {
    /** The weekday of the time (ms): its short name, such as "Mon", or its full name. */
    @JvmStatic
    fun formatWeekDay(short: Boolean, millis: Long): String =
        SimpleDateFormat(if (short) "EEE" else "EEEE", LanguageManager.getLocale()).format(Date(millis))

    /** The name of a month, 1 to 12. */
    @JvmStatic
    fun formatMonth(short: Boolean, month: Int): String = MonthFormatter.getMonthName(short, month)
}
