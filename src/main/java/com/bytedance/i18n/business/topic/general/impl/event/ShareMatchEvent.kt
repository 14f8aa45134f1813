package com.bytedance.i18n.business.topic.general.impl.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A share finished while a topic page was open, and matched neither that page nor its topic. */
class ShareMatchEvent(
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("reason") val reason: String
) : AsyncEvent() {
    override fun getEventName() = "rd_topic_share_match"
}
