/*
 * An analytics event with the same page keys as the other publish events. Here enter_from replaces
 * click_by, alongside current_page.
 */
package com.bytedance.i18n.ugc.publish.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Sent when the privacy page of a simple publish page opens. */
class PublishPermissionPageShowEvent(
    @SerializedName("publish_type") val publishType: String,
    @SerializedName("entrance_tab") val entranceTab: String?,
    @SerializedName("enter_from") val enterFrom: String,
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("current_page") val currentPage: String
) : AsyncEvent() {
    /**
     * The name under which these fields are sent.
     */
    override fun getEventName() = "publish_permission_page_show"
}
