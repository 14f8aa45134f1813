/*
 * Recommended-friends slice that defaults to no users and no title, with showAuthCard false and
 * imprId zero.
 */
package com.ss.android.notification.entity

import com.ss.android.bean.nativeprofile.RecommendUserItemModel

data class NotificationRecommendFriendsMappedModel(
    val followRecommendUsers: List<RecommendUserItemModel>? = null,
    val title:String? = null,
    val showAuthCard:Boolean? = false,
    val imprId:Long = 0
): VerticalVideoPlaybackSlice()
