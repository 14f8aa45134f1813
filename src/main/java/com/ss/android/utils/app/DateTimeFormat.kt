package com.ss.android.utils.app

import java.text.SimpleDateFormat
import java.util.Locale

/** The date formats the pickers parse and show dates with. */
class DateTimeFormat private constructor() {
    /** "yyyy-MM-dd", as dates are stored. */
    val yearMonthDayDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    companion object {
        val instance = DateTimeFormat()
    }
}
