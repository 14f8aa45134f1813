/*
 * An analytics event that Gson writes under the SerializedName keys. It carries the permission
 * choices as strings, and saveVideo may be null when that choice does not apply.
 */
package com.bytedance.i18n.ugc.publish.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Sent when the permission section closes, with the choices that it holds. */
class PublishPermissionEvent(
    @SerializedName("publish_type")
    val publishType: String,
    @SerializedName("entrance_tab")
    val entranceTab: String?,
    @SerializedName("click_by")
    val clickBy: String,
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("share_visibility")
    val shareVisibility: String,
    @SerializedName("comment_repost")
    val commentRepost: String,
    @SerializedName("save_video")
    val saveVideo: Int?,
    @SerializedName("current_page")
    val currentPage: String
) : AsyncEvent() {
    /**
     * The name under which the fields above are sent as parameters.
     */
    override fun getEventName() = "publish_permission"
}
