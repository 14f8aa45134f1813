package com.bytedance.i18n.business.topic.refactor.trends.admin.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A topic's admin panel was shown; clickBy names what opened it. */
class TopicAdminPanelShowEvent(
    @SerializedName("topic_id") val topicId: Long,
    @SerializedName("topic_type") val topicType: String,
    @SerializedName("click_by") val clickBy: String
) : AsyncEvent() {
    override fun getEventName(): String = "rt_show_topic_manage_panel"
}
