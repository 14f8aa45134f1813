package com.bytedance.i18n.business.trends.list.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * The frame rate measured while the trends list scrolled, with the position it was entered from;
 * fromAnchor is 1 for the first report of a list opened at an anchored topic.
 */
class TrendsFpsEvent(
    @SerializedName("fps") val fps: Double,
    @SerializedName("position") val position: String,
    @SerializedName("from_anchor") val fromAnchor: Int
) : AsyncEvent() {
    override fun eventName(): String = "trends_list_fps"
}
