/*
 * Statistic event for liking a comment, carrying six optional string fields under their Gson keys.
 */
package com.bytedance.i18n.business.topic.refactor.trends.events

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Every field defaults to null; with Gson's default settings, null properties are left out of the
 * JSON.
 */
class CommentLikeEvent(
    @SerializedName("group_id") val groupId: String? = null,
    @SerializedName("comment_id") val commentId: String? = null,
    @SerializedName("impr_id") val imprId: String? = null,
    @SerializedName("enter_from") val enterFrom: String? = null,
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("topic_tag") val topicTag: String? = null
) : AsyncEvent() {
    override fun getEventName(): String {
        return "rt_comment_like"
    }
}
