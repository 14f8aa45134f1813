/*
 * Builds the analytics record for cancelling a like in the comment and repost list. It is an
 * AsyncEvent whose constructor properties form the payload, and Gson's SerializedName writes each
 * property under the snake_case key shown.
 */
package com.ss.android.buzz.commentrepostlist

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Only isFromPk has a default, and it is the string "false", not a Boolean. The keys cross their
 * property names: is_followed is filled from isFollowingMe and is_following from isFollowedByMe.
 */
class CancelLikeEvent(
    @SerializedName("impr_id") val imprId: Long,
    @SerializedName("group_id") val groupId: Long,
    @SerializedName("media_id") val mediaId: Long,
    @SerializedName("article_class") val articleClass: String,
    @SerializedName("category_name") val categoryName: String,
    @SerializedName("enter_from") val enterFrom: String,
    @SerializedName("enter_sub_tab") val enterSubTab: String,
    @SerializedName("is_followed") val isFollowingMe: Int,
    @SerializedName("is_following") val isFollowedByMe: Int,
    @SerializedName("is_from_pk") val isFromPk: String = "false",
    @SerializedName("topic_id") val topicId: String,
    @SerializedName("position") val position: String,
    @SerializedName("like_by") val likeBy: String,
    @SerializedName("is_login") val isLoginIn: Int,
    @SerializedName("host_impr_id") val hostImprId: Long,
    @SerializedName("host_media_id") val hostMediaId: Long,
    @SerializedName("host_gid") val hostGid: Long,
    @SerializedName("repost_type") val repostType: String,
    @SerializedName("comment_id") val commentId: Long
) : AsyncEvent() {
    /**
     * Apart from this name, the record differs from LikeEvent only by lacking is_self_interactive.
     */
    override fun getEventName(): String = "rt_cancel_like"
}
