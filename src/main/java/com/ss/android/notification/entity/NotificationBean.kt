/*
 * Gson-mapped notification record in which each property is tied by @SerializedName to its JSON
 * key, so renaming a Kotlin property does not change parsing. Only the constructor properties
 * count in the data-class equals, hashCode, copy and toString. The fields declared in the body are
 * ignored by those, so two beans that differ only in, say, title or unreadCount compare equal. The
 * class extends VerticalVideoPlaybackSlice.
 */
package com.ss.android.notification.entity

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.RichSpan

data class NotificationBean(
    @SerializedName("content")
    var content: String?,
    @SerializedName("content_media")
    var contentMedia: NotificationImage?,
    @SerializedName("create_time")
    var createTime: Long?,
    @SerializedName("link")
    var link: String?,
    @SerializedName("msg_id")
    val msgId: Long,
    @SerializedName("status")
    var status: Int?,
    @SerializedName("type")
    var type: Int?,
    @SerializedName("icon_type")
    var iconType: Int?,
    @SerializedName("log_pb")
    var logPb: String?,
    @SerializedName("user")
    var user: NotificationAuthor?,
    @SerializedName("list_id")
    var listId: Int?,
    @SerializedName("rich_contents")
    val richContents: List<RichSpan.RichSpanItem>?
) : VerticalVideoPlaybackSlice() {

    /**
     * Body fields start as null and stay null when the JSON lacks their key.
     */
    @SerializedName("notification_type")
    var notificationType: Int? = null

    @SerializedName("notification_type_text")
    var notificationTypeText: String? = null

    @SerializedName("recommend_reason")
    var recommendReason: String? = null

    @SerializedName("content_without_name")
    var contentWithoutName: String? = null

    @SerializedName("cell_type")
    var cellType: Int? = null

    @SerializedName("extra_info_for_quick_cmt_digg_or_reply")
    var commentReplyInfo: CommentReplyInfo? = null

    @SerializedName("has_send_show_event")
    var hasSendShowEvent: Boolean? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("unread_count")
    var unreadCount: Int? = null

    @SerializedName("user_info")
    var userInfo: NotificationActor? = null

    @SerializedName("follow_request_info")
    var followRequestInfo:FbRelationConfigImpl? = null

    @SerializedName("is_following")
    var isFollowing:Boolean? = null

    @SerializedName("is_followed")
    var isFollowed:Boolean? = null

    @SerializedName("new_follower_info")
    var newFollowerInfo:FbRelationConfigImpl? = null

    companion object
}
