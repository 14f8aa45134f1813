package com.ss.android.notification.entity

import com.ss.android.notification.util.NotificationDataStatus

/**
 * 通知错误状态Item
 */
class NotificationErrorItem(
    var errorStatus: NotificationDataStatus): BaseNotificationItem()
