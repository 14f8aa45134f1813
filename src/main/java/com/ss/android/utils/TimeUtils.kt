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
}
