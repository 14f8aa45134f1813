package com.bytedance.i18n.ugc.entrance.impl

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Sent when a tab of the posting entrance opens, on entering ("enter") or switching ("switch"). */
class UgcPublishEnterTabEvent(
    @SerializedName("click_by")
    val clickBy: String,
    @SerializedName("publish_type")
    val publishType: String,
    @SerializedName("source")
    val source: String,
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("publish_entrance_tab")
    val entranceTab: String
) : AsyncEvent() {
    override fun getEventName() = "ugc_publish_enter_tab"
}
