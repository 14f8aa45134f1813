/*
 * Placeholder row that keeps the bean here and leaves the base bean null.
 */
package com.ss.android.notification.entity

/**
 * 通知占位Item
 */
class NotificationPlaceholderItem(
    notificationBean: NotificationBean): BaseNotificationItem() {
    val bean: NotificationBean = notificationBean
}
