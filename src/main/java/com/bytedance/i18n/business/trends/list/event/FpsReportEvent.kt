package com.bytedance.i18n.business.trends.list.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * The frame rate measured while a trends list drawn by the given document type (lynx) scrolled.
 */
class FpsReportEvent(
    @SerializedName("fps") val fps: Double,
    @SerializedName("document_type") val document_type: String
) : AsyncEvent() {
    override fun eventName(): String = "trends_list_fps"
}
