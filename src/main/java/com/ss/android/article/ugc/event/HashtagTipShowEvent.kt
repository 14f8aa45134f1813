/*
 * Event reported as ugc_hashtag_tip_show, carrying publish type, topic id and trace id under the
 * matching snake_case JSON keys.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class HashtagTipShowEvent(
    @SerializedName("publish_type")
    val publishType: String,
    @SerializedName("topic_id")
    val topicId: String,
    @SerializedName("trace_id")
    val traceId: String
) : AsyncEvent() {
    override fun getEventName(): String = "ugc_hashtag_tip_show"
}
