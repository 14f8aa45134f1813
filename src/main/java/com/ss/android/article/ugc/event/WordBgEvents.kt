package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The background categories panel of a text post opened. */
class UgcTraceEnterEvent(
    @SerializedName("trace_id")
    val sessionId: String,
    @SerializedName("draft_id")
    val draftId: String
) : AsyncEvent() {
    override fun getEventName(): String = "publish_word_bg_category_enter"
}

/** The background categories panel closed with a category picked. */
class WordBgCategorySelectedEvent(
    @SerializedName("draft_id")
    val draftId: String,
    @SerializedName("content_type")
    val contentType: String
) : AsyncEvent() {
    override fun getEventName(): String = "publish_word_bg_category_select"
}
