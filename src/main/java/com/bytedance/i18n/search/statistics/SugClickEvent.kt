package com.bytedance.i18n.search.statistics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * A click on a search suggestion. eventParams holds the suggestion's position, ids and scene, which
 * addSugClickParams copies into the event; the fields given here describe the clicked topic, if any.
 */
class SugClickEvent(
    @Transient
    val eventParams: EventParamHelper,
    @SerializedName("topic_type")
    val topicType: String? = null,
    @SerializedName("topic_id")
    val topicId: String? = null,
    @SerializedName("trace_id")
    val traceId: String? = null,
    @SerializedName("similar_forum")
    val similarForum: Int? = null,
    @SerializedName("module_type")
    val moduleType: Int? = null,
    @SerializedName("forum_desc")
    val forumDesc: String? = null,
    @SerializedName("forum_name")
    val forumName: String? = null,
    @SerializedName("sug_text")
    val sugText: String? = null,
    @SerializedName("sug_rank")
    val sugRank: Int? = null,
    @SerializedName("click_type")
    val clickType: String? = null,
    @SerializedName("request_id")
    val requestId: String? = null,
    @SerializedName("forum_id")
    val forumId: String? = null,
    @SerializedName("sug_type")
    val sugType: Int? = null,
    @SerializedName("sug_source")
    val sugSource: String? = null
) : AsyncEvent() {

    override fun getEventName(): String = "sug_click"
}
