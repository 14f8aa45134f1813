package com.ss.android.notification.util

/**
 * The icon_type that marks a row aggregating system notifications.
 */
object NotificationAggregationType {
    private const val SYSTEM_AGGR = 9

    @JvmStatic
    fun systemAggrType(): Int = SYSTEM_AGGR
}
