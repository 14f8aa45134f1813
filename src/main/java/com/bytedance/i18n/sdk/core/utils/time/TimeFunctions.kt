/*
 * Each function passes its arguments through unchanged. getTimeDes goes to CoreUtils itself, and
 * the rest go to CoreUtils.TimeUtils.
 */
package com.bytedance.i18n.sdk.core.utils.time

import com.bytedance.i18n.sdk.core.utils.CoreUtils
import java.util.Locale

// The time helpers of CoreUtils.TimeUtils, as functions of this package.

fun isSameDay(first: Long, second: Long): Boolean = CoreUtils.TimeUtils.isSameDay(first, second)

fun formatTime(millis: Long): String = CoreUtils.TimeUtils.formatTime(millis)

/**
 * Takes seconds, where formatTime and getTimeDes take millis, so check the unit before passing
 * one.
 */
fun formatTimestamp(locale: Locale, pattern: String, seconds: Long): String = CoreUtils.TimeUtils.formatTimestamp(locale, pattern, seconds)

fun getTimeDes(locale: Locale, pattern: String, millis: Long): String = CoreUtils.getTimeDes(locale, pattern, millis)
