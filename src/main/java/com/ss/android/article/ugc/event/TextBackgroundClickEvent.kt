/*
 * Describes the "text_background_click" analytics event, carrying only the required click source
 * and trace id.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class TextBackgroundClickEvent(
    @SerializedName("click_by")
    val clickBy: String,
    @SerializedName("trace_id")
    val traceId: String
): AsyncEvent() {

    override fun getEventName() = "text_background_click"
}
