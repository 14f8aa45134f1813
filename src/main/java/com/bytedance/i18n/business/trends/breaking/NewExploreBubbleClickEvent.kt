/*
 * Describes the analytics event for a click on the new explore bubble. Gson serializes the four
 * constructor properties under their snake_case keys, and the event name is fixed.
 */
package com.bytedance.i18n.business.trends.breaking

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class NewExploreBubbleClickEvent(
        @SerializedName("type") val type: String,
        @SerializedName("duration") val duration: Long,
        @SerializedName("topic_id") val topicId: String?,
        @SerializedName("group_id") val groupId: String?
) : AsyncEvent() {
    override fun getEventName(): String {
        return "new_explore_bubble_click"
    }
}
