package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Sent when an editing feature, such as "text" or "crop", is tapped at a position of the editor.
 */
class UgcEditFeatureClickEvent(
    @SerializedName("position")
    val position: String,
    @SerializedName("enter_from")
    val enterFrom: String,
    @SerializedName("feature")
    val feature: String,
    @SerializedName("trace_id")
    val traceId: String? = null
) : AsyncEvent() {
    override fun getEventName() = "ugc_edit_feature_click"
}
