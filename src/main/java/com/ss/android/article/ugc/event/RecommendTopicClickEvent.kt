/*
 * Fired when a recommended topic is clicked. It carries the same three required keys as
 * RecommendTopicShowEvent, so show and click records share topic_id, trace_id and position.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class RecommendTopicClickEvent(
  @SerializedName("topic_id") val topicId: String,
  @SerializedName("trace_id") val traceId: String,
  @SerializedName("position") val position: String
) : AsyncEvent() {
  override fun getEventName() = "recommend_topic_click"
}
