package com.ss.android.notification.entity

/** A notification shown as a plain row of its text (type 55). */
class SimpleNotificationItem(notificationBean: NotificationBean) : BaseNotificationItem(notificationBean = notificationBean)
