/*
 * Row whose base id is the bean's msgId, so every row has an id.
 */
package com.ss.android.notification.entity

class NotificationIdItem(
    notificationBean: NotificationBean
) : BaseNotificationItem(
    notificationBean.msgId,
    notificationBean
) {
    val bean: NotificationBean = notificationBean
}
