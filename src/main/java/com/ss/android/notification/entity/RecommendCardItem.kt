package com.ss.android.notification.entity

/** The card of users recommended to follow; rank is its place in the list, from 1. */
class RecommendCardItem(val model: RecommendCardModel?, val rank: Int?) : BaseNotificationItem()

/** The users of the recommend card, as its binder names them. */
typealias RecommendCardModel = NotificationRecommendFriendsMappedModel
