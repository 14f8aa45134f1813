package com.ss.android.notification.entity

import com.ss.android.notification.util.NetworkState

/**
 * 通知底部状态Item
 */
class NotificationFooterItem(
    var footerStatus: NetworkState): BaseNotificationItem()
