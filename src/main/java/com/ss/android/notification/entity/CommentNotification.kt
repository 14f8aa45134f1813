package com.ss.android.notification.entity

/**
 * The header row of the follow requests: its title, text, image and whether its tip shows.
 */
class CommentNotification(val headerBean: NotificationHeaderBean) : BaseNotificationItem()
