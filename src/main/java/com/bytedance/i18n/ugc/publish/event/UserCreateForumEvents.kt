package com.bytedance.i18n.ugc.publish.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Sent when a post asks the server to create the topics that its writer typed. */
class UserCreateForumRequestEvent(
    @SerializedName("publish_type")
    val publishType: String,
    @SerializedName("entrance_tab")
    val entranceTab: String?,
    @SerializedName("click_by")
    val clickBy: String,
    @SerializedName("trace_id")
    val traceId: String
) : AsyncEvent() {
    override fun getEventName() = "rd_user_create_forum_request"
}

/** Sent once for each topic that the server created for a post. */
class UserCreateForumSuccessEvent(
    @SerializedName("publish_type")
    val publishType: String,
    @SerializedName("entrance_tab")
    val entranceTab: String?,
    @SerializedName("click_by")
    val clickBy: String,
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("forum_id")
    val forumId: Long,
    @SerializedName("forum_type")
    val forumType: Int,
    @SerializedName("category_name")
    val categoryName: String,
    @SerializedName("impr_cnt")
    val imprCnt: String
) : AsyncEvent() {
    override fun getEventName() = "rd_user_create_forum_success"
}

/** Sent when no topic could be created for a post, with the reason. */
class UserCreateForumFailEvent(
    @SerializedName("publish_type")
    val publishType: String,
    @SerializedName("entrance_tab")
    val entranceTab: String?,
    @SerializedName("click_by")
    val clickBy: String,
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("category_name")
    val categoryName: String,
    @SerializedName("reason")
    val reason: String
) : AsyncEvent() {
    override fun getEventName() = "rd_user_create_forum_fail"
}
