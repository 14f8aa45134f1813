package com.ss.android.notification.entity

/** An entry that opens a list of its own (types 50, 52 to 54, 57, 58, and any unknown type). */
class NotificationEntry(notificationBean: NotificationBean) : BaseNotificationItem(notificationBean = notificationBean)

/** The collection list's name for the entries, which mark their list read when opened. */
typealias ReadableNotificationItem = NotificationEntry
