package com.bytedance.i18n.business.trends

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * The trends list showed its guide to join trends, as a popup (the floating ball) or a bar, with
 * the texts it showed.
 */
class TrendsJoinButtonEvent(
    @SerializedName("source")
    val source: String,
    @SerializedName("guide_type")
    val guideType: String,
    @SerializedName("button_text")
    val buttonTest: String?,
    @SerializedName("guide_text")
    val guideText: String?,
    @SerializedName("reminder_text")
    val reminderText: String?
) : AsyncEvent() {
    override fun eventName(): String {
        return "trends_join_guide_show"
    }
}
