/*
 * Statistic event for a repost, carrying eight optional string fields under their Gson keys; it
 * shares six keys with the comment like and write comment events and adds article_class and
 * click_by.
 */
package com.bytedance.i18n.business.topic.refactor.trends.events

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Unset fields stay null.
 */
class RepostEvent(
    @SerializedName("group_id") val groupId: String? = null,
    @SerializedName("impr_id") val imprId: String? = null,
    @SerializedName("comment_id") val commentId: String? = null,
    @SerializedName("article_class") val articleClass: String? = null,
    @SerializedName("enter_from") val enterFrom: String? = null,
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("topic_tag") val topicTag: String? = null,
    @SerializedName("click_by") val clickBy: String? = null
) : AsyncEvent() {
    override fun getEventName(): String {
        return "rt_repost"
    }
}
