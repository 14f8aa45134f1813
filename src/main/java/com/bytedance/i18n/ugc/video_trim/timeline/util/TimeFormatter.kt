package com.bytedance.i18n.ugc.video_trim.timeline.util

import java.util.Locale

/**
 * Shows a time in milliseconds as minutes and seconds, for example 65000 as 01:05.
 */
object TimeFormatter {
    @JvmStatic
    fun format(timeMs: Long): String {
        val seconds = timeMs.coerceAtLeast(0L) / 1000
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
