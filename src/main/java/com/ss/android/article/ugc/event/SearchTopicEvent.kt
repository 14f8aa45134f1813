package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Sent when a topic search from the post edit page ends: with the topic that was chosen, or with
 * "cancel".
 */
class SearchTopicEvent(
    @SerializedName("action")
    val action: String,
    @SerializedName("position")
    val position: String? = null,
    @SerializedName("post_tab")
    val postTab: String? = null,
    @SerializedName("save_post")
    val savePost: Int? = null,
    @SerializedName("trace_id")
    val traceId: String? = null,
    @SerializedName("impr_id")
    val imprId: String? = null,
    @SerializedName("topic_id")
    val topicId: String? = null
) : AsyncEvent() {

    override fun getEventName() = "search_topic"
}
