package com.bytedance.i18n.business.topic.framework.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * The result of a topic query: "success" or "fail", the error (or "no message"), and whether the
 * app is a debug build.
 */
class TopicQueryEvent(
    @SerializedName("status") val status: String,
    @SerializedName("error_msg") val errorMessage: String,
    @SerializedName("is_debug") val isDebug: Int
) : AsyncEvent() {
    override fun eventName(): String = "topic_query_result"
}
