/*
 * An AsyncEvent reported under the name copy_topic_show, carrying a trace id, topic name and
 * copied text that Gson serializes as trace_id, topic_name and copy_text.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class CopyTopicEvent(@field:SerializedName("trace_id") val traceId: String, @field:SerializedName("topic_name") val topicName:String, @field:SerializedName("copy_text") val copyText:String) : AsyncEvent() {
    override fun getEventName(): String {
        return "copy_topic_show"
    }
}
