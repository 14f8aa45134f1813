package com.ss.android.notification.entity

/** A notification that gathers several actors (types 110 and 318); the user can delete it. */
class CollectionNotification(notificationBean: NotificationBean) : BaseNotificationItem(notificationBean = notificationBean)

/** The collection list's name for the rows that the user can delete. */
typealias RemovableNotificationItem = CollectionNotification

/** The name the media row's binder gives these rows. */
typealias CollectionNotificationItem = CollectionNotification
