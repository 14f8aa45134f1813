/*
 * Gson model of the recommended-friends response, mapping impr_id, recommend_title, show_auth_card
 * and users, where each field is optional.
 */
package com.ss.android.notification.entity

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzUser

data class NotificationRecommendFriendsModel(
    @SerializedName("impr_id")
    val imprId:Long? = 0,
    @SerializedName("recommend_title")
    val title:String? = null,
    @SerializedName("show_auth_card")
    val showAuthCard:Boolean? = false,
    @SerializedName("users")
    val users: List<BuzzUser>? = null
)
