/*
 * Statistic event for posting a topic discussion, with optional trace_id and click_by values that
 * are both null by default.
 */
package com.bytedance.i18n.business.topic.refactor.trends.events

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PostTopicDiscussionEvent(
    @SerializedName("trace_id") val traceId: String? = null,
    @SerializedName("click_by") val clickBy: String? = null
) : AsyncEvent() {
    override fun getEventName(): String {
        return "post_topic_discussion"
    }
}
