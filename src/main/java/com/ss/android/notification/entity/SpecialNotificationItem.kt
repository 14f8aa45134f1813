package com.ss.android.notification.entity

/**
 * A notification about the user's posts and comments (likes, comments, mentions, reposts), whose
 * row plays its audio while the page lives.
 */
class SpecialNotificationItem(notificationBean: NotificationBean) : BaseNotificationItem(notificationBean = notificationBean)

/** The collection list's name for the rows that follow the page's lifecycle. */
typealias LifecycleNotificationItem = SpecialNotificationItem
