package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Sent when a mention is put into a post's title: from the mention picker ("mention") or typed
 * after an '@' ("text_at").
 */
class UgcMentionEvent(
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("publish_type")
    val publishType: String,
    @SerializedName("click_type")
    val clickType: String,
    @SerializedName("repost_level")
    val repostLevel: String? = null,
    @SerializedName("root_article_class")
    val rootArticleClass: String? = null,
    @SerializedName("root_gid")
    val rootGid: String? = null
) : AsyncEvent() {

    override fun getEventName() = "ugc_mention"
}
