package com.bytedance.i18n.business.topic.refactor.trends.admin.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The admin guide window of a trending topic was shown. */
class TrendingTopicWindowEvent(
    @SerializedName("position") val position: String
) : AsyncEvent() {
    override fun getEventName(): String = "rt_show_trending_topic_window"
}
