/*
 * Content row that passes its bean to the base but leaves id null.
 */
package com.ss.android.notification.entity

/**
 * 通知内容Item
 */
class NotificationContentItem(
    notificationBean: NotificationBean): BaseNotificationItem(
    notificationBean = notificationBean
) {
    val bean: NotificationBean = notificationBean
}
