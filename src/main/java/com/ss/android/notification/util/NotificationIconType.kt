package com.ss.android.notification.util

/**
 * Whose icon a notification row shows: a user's avatar, or the default icon of the system, the
 * official account, an activity or the helper.
 */
object NotificationIconType {
    fun userType(): Int = 1

    fun systemType(): Int = 2

    fun officialType(): Int = 3

    fun activityType(): Int = 4

    fun helperType(): Int = 5
}
