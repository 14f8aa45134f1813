package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Sent when the add-text button of the picture editor is tapped.
 */
class UgcAddTextClickEvent(
    @SerializedName("trace_id")
    val traceId: String
) : AsyncEvent() {
    override fun getEventName() = "ugc_add_text_click"
}
