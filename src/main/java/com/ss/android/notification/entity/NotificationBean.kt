package com.ss.android.notification.entity

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.RichSpan

/**
 * Only constructor properties take part in equals, hashCode, copy and toString. msg_id is the only
 * non-null field. If Gson builds this without calling a constructor, a missing msg_id reads as 0.
 */
data class NotificationBean(
    @SerializedName("content")
    var content: String?,
    @SerializedName("content_media")
    var content_media: NotificationImage?,
    @SerializedName("create_time")
    var create_time: Long?,
    @SerializedName("link")
    var link: String?,
    @SerializedName("msg_id")
    val msg_id: Long,
    @SerializedName("status")
    var status: Int?,
    @SerializedName("type")
    var type: Int?,
    @SerializedName("icon_type")
    var icon_type: Int?,
    @SerializedName("log_pb")
    var log_pb: String?,
    @SerializedName("user")
    var user: NotificationAuthor?,
    @SerializedName("list_id")
    var list_id: Int?,
    @SerializedName("rich_contents")
    val rich_contents: List<RichSpan.RichSpanItem>?
) : VerticalVideoPlaybackSlice() {

    /**
     * Body properties like this one are left out of equals and copy, so two beans can differ here
     * yet compare equal.
     */
    @SerializedName("notification_type")
    var notification_type: Int? = null

    @SerializedName("notification_type_text")
    var notification_type_text: String? = null

    @SerializedName("recommend_reason")
    var recommend_reason: String? = null

    @SerializedName("content_without_name")
    var content_without_name: String? = null

    @SerializedName("cell_type")
    var cell_type: Int? = null

    /**
     * The JSON key differs from the property name, so renaming the property is safe but the key
     * must stay.
     */
    @SerializedName("extra_info_for_quick_cmt_digg_or_reply")
    var commentReplyInfo: CommentReplyInfo? = null

    @SerializedName("has_send_show_event")
    var hasSendShowEvent: Boolean? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("unread_count")
    var unread_count: Int? = null

    @SerializedName("user_info")
    var user_info: NotificationActor? = null

    @SerializedName("follow_request_info")
    var follow_request_info:FbRelationConfigImpl? = null

    @SerializedName("is_following")
    var is_following:Boolean? = null

    @SerializedName("is_followed")
    var is_followed:Boolean? = null

    @SerializedName("new_follower_info")
    var new_follower_info:FbRelationConfigImpl? = null

    companion object
}
