/*
 * An analytics event for the repost box of a comment input; each constructor field goes out under
 * its SerializedName key, and the event is reported under the name repost_select.
 */
package com.ss.android.dynamic.publisher.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The "comment with repost" box of a comment input was checked or unchecked (status). */
class RepostSelectEvent(
    @SerializedName("category") val category: String,
    @SerializedName("category_name") val categoryName: String,
    @SerializedName("commented_view_position") val commentedViewPosition: Int,
    @SerializedName("comment_position") val commentPosition: String,
    @SerializedName("enter_from") val fromPage: String,
    @SerializedName("group_id") val gid: Long,
    @SerializedName("impr_id") val imprId: Long,
    @SerializedName("media_id") val mediaId: Long,
    @SerializedName("topic_id") val topicId: String,
    @SerializedName("src_thread_id") val srcThreadId: Long,
    @SerializedName("src_comment_id") val srcCommentId: Long,
    @SerializedName("enter_sub_tab") val subTab: String,
    @SerializedName("repost_gid") val repostGid: Long,
    @SerializedName("repost_type") val repostType: String,
    @SerializedName("reply_comment_type") val replyCommentType: String,
    @SerializedName("status") val status: String,
    @SerializedName("repost_tab_position") val repostTabPosition: Int
) : AsyncEvent() {
    /**
     * The fields carry the ids of what is commented on (group, media, thread, comment, repost) and
     * where the input was opened, so each toggle can be tied to its item and page.
     */
    override fun getEventName() = "repost_select"
}
