package com.ss.android.notification.config

/**
 * The unread counts on the notification badges, and when the recommended notifications were last
 * refreshed and the last reminder was given (ms).
 */
interface NotificationBadgeCounts {
    fun getUnreadFollowCount(): Int

    fun getUnreadLikeCount(): Int

    fun getUnreadCommentCount(): Int

    fun getRecommendNotificationRefreshLastTime(): Long

    fun setUnreadFollowCount(unreadCount: Int)

    fun setUnreadLikeCount(unreadCount: Int)

    fun setUnreadCommentCount(unreadCount: Int)

    fun setRecommendNotificationRefreshTime(time: Long)

    var lastReminderTime: Long
}
