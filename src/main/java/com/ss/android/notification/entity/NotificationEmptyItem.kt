/*
 * Empty-state row that keeps the bean here and leaves the base bean null.
 */
package com.ss.android.notification.entity

/**
 * 通知空状态Item
 */
class NotificationEmptyItem(
    notificationBean: NotificationBean): BaseNotificationItem() {
    val bean: NotificationBean = notificationBean
}
