package com.ss.android.utils.app

import com.ss.android.buzz.util.RelativeTimeFormatter

/** Publish times (epoch seconds) as text relative to now: "now", minutes, hours, days, a date. */
object TimeFormatUtils {
    @JvmStatic
    fun formatTime(seconds: Long): String = RelativeTimeFormatter().formatRelativeTime(seconds)

    @JvmStatic
    fun formatRelativeTime(seconds: Long): String = formatTime(seconds)
}
