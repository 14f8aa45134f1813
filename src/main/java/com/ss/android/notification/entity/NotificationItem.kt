package com.ss.android.notification.entity

/** The item of a notification list, as the collection list names it. */
typealias NotificationItem = BaseNotificationItem
