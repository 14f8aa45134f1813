/*
 * Describes the analytics event for a new explore bubble being shown. It carries the same type,
 * duration, topic and group fields as the click event, plus a required disappear_reason, under
 * fixed Gson keys and a fixed event name.
 */
package com.bytedance.i18n.business.trends.breaking

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class NewExploreBubbleShowEvent(
        @SerializedName("type") val type: String,
        @SerializedName("duration") val duration: Long,
        @SerializedName("topic_id") val topicId: String?,
        @SerializedName("group_id") val groupId: String?,
        @SerializedName("disappear_reason") val disappearReason: String
) : AsyncEvent() {
    override fun getEventName(): String {
        return "new_explore_bubble_show"
    }
}
