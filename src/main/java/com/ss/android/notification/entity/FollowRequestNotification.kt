package com.ss.android.notification.entity

// The list items under the names that the follow request page gives them.
typealias FollowRequestNotification = NotificationIdItem
typealias NotificationEntity = BaseNotificationItem
typealias PlaceHolderItem = PlaceHolderInfo
typealias FooterItem = NotificationFooterItem
