/*
 * Event for a showing of the create-topic button, carrying only the caller's position string.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class CreateTopicBtnShowEvent(
    @SerializedName("position") val position: String
) : AsyncEvent() {

  override fun getEventName() = "create_topic_btn_show"
}
