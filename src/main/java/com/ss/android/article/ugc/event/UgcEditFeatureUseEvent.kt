package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Sent when an editing feature has been applied, such as text put on a picture.
 */
class UgcEditFeatureUseEvent(
    @SerializedName("enter_from")
    val enterFrom: String,
    @SerializedName("entrance_tab")
    val entranceTab: String?,
    @SerializedName("position")
    val position: String,
    @SerializedName("feature")
    val feature: String,
    @SerializedName("feature_id")
    val featureId: String?,
    @SerializedName("trace_id")
    val traceId: String
) : AsyncEvent() {
    override fun getEventName() = "ugc_edit_feature_use"
}
