package com.bytedance.i18n.business.topic.refactor.trends.admin.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The manage button of a topic's title bar was shown. */
class TopicManageBtnShowEvent(
    @SerializedName("position") val position: String
) : AsyncEvent() {
    override fun getEventName(): String = "rt_show_topic_manage_button"
}
