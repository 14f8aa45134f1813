package com.ss.android.utils.app

import android.ss.com.uilanguage.LanguageManager
import java.text.DateFormatSymbols

/** The name of a month, 1 to 12, in the app's language. */
object MonthFormatter {
    @JvmStatic
    fun getMonthName(short: Boolean, month: Int): String {
        val symbols = DateFormatSymbols.getInstance(LanguageManager.getLocale())
        val names = if (short) symbols.shortMonths else symbols.months
        return names.getOrNull(month - 1) ?: month.toString()
    }
}
