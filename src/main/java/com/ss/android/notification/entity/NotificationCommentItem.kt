package com.ss.android.notification.entity

/**
 * A notification about a comment or a reply, whose row can like the comment in place.
 */
class NotificationCommentItem(
    notificationBean: NotificationBean
) : BaseNotificationItem(
    notificationBean = notificationBean
) {
    val bean: NotificationBean = notificationBean
}
