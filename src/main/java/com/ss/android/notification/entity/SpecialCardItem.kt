package com.ss.android.notification.entity

/** A card that the system sends (types 113, 114, 311, 312, 317). */
class SpecialCardItem(notificationBean: NotificationBean) : BaseNotificationItem(notificationBean = notificationBean)

/** The collection list's name for the system cards. */
typealias SystemNotificationItem = SpecialCardItem
