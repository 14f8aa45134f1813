/*
 * Statistics event with the same three fields as the click event, serialized under the same
 * snake_case names.
 */
package com.bytedance.i18n.business.topic.uicommon.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * A topic announcement was shown; position counts from 1.
 */
class AnnouncementShowEvent(
    @SerializedName("topic_id") val topicId: Long,
    @SerializedName("position") val position: Int,
    @SerializedName("announcement_text") val text: String?
) : AsyncEvent() {
    /**
     * Shares the topic_announcement_ prefix with the click event. Only the suffix tells the two
     * apart.
     */
    override fun eventName(): String = "topic_announcement_show"
}
