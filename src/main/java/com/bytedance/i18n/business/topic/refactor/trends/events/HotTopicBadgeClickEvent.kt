/*
 * Statistics event named hot_topic_badge_click that sends a topic id and a position under
 * snake_case keys. The topic id defaults to 0 and the position to null.
 */
package com.bytedance.i18n.business.topic.refactor.trends.events

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class HotTopicBadgeClickEvent(
  @SerializedName("topic_id")
  val topicId: Long? = 0,

  @SerializedName("position")
  val position: String? = null
) : AsyncEvent() {

  override fun eventName(): String {
    return "hot_topic_badge_click"
  }
}
