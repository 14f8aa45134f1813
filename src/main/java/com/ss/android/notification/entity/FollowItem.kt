package com.ss.android.notification.entity

/** A new follower or a follow request (type 56); info.type tells which. */
class FollowItem(val info: FbRelationConfigImpl) : BaseNotificationItem()

/** The collection list's name for the follow rows. */
typealias CommonNotificationItem = FollowItem
