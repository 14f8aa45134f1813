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

    /** The same row for bean, as a new item that keeps this one's read and highlight state. */
    fun withBean(bean: NotificationBean): NotificationCommentItem =
        NotificationCommentItem(bean).also {
            it.read = read
            it.hidden = hidden
            it.sortOrder = sortOrder
        }
}
