/*
 * Describes the analytics event sent when a breaking item is rejected for the bubble. It carries
 * the rejection reason and the item's topic and group ids under fixed Gson keys.
 */
package com.bytedance.i18n.business.trends.breaking

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class TrendsBreakingNoShowEvent(
    @SerializedName("reason") val reason: String,
    @SerializedName("topic_id") val topicId: String?,
    @SerializedName("group_id") val groupId: String?,
) : AsyncEvent() {
    override fun getEventName(): String {
        return "rd_trends_breaking_no_show"
    }
}
