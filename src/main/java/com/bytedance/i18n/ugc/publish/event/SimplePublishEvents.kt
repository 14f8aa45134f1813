/*
 * Four analytics events of the repost and post-check flows, each an AsyncEvent whose Gson keys
 * come from SerializedName. Most fields are fixed at construction. RepostBoxStatEvent is the
 * exception: it adds an optional mediaLabel that is set after the event is built. Of the fields
 * shown here, entranceTab-style nullability appears only on PostCheckFailEvent's channel; every
 * other field is required.
 */
package com.bytedance.i18n.ugc.publish.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Sent when the repost box opens. */
class RepostEnterEvent(
    @SerializedName("detail_type")
    val detailType: String,
    @SerializedName("enter_from")
    val enterFrom: String,
    @SerializedName("enter_sub_tab")
    val enterSubTab: String,
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("position")
    val position: String,
    @SerializedName("click_by")
    val clickBy: String
) : AsyncEvent() {
    /**
     * The name under which the repost-entry fields are sent.
     */
    override fun getEventName() = "repost_enter"
}

/** Sent once when the repost box first shows, with the post that it reposts. */
class RepostBoxStatEvent(
    @SerializedName("group_id") val groupId: Long,
    @SerializedName("impr_id") val imprId: Long,
    @SerializedName("article_class") val articleClass: String,
    @SerializedName("article_sub_class") val articleSubClass: String,
    @SerializedName("category_name") val categoryName: String,
    @SerializedName("is_followed") val isFollowed: Int,
    @SerializedName("media_id") val mediaId: String,
    @SerializedName("media_name") val mediaName: String,
    @SerializedName("media_type") val mediaType: String,
    @SerializedName("action_position") val actionPosition: String,
    @SerializedName("item_id") val itemId: Long,
    @SerializedName("topic_id") val topicId: String,
    @SerializedName("view_tab") val viewTab: String,
    @SerializedName("enter_sub_tab") val enterSubTab: String,
    @SerializedName("position") val position: String,
    @SerializedName("detail_type") val detailType: String,
    @SerializedName("enter_from") val enterFrom: String,
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("click_by") val clickBy: String,
    @SerializedName("repost_gid") val repostGid: String,
    @SerializedName("comment_id") val commentId: String,
    @SerializedName("comment_type") val commentType: String,
    @SerializedName("repost_guide_card_show") val repostGuideCardShow: Int,
    @SerializedName("repost_icon_tip_show") val repostIconTipShow: Int,
    @SerializedName("repost_tab_position") val repostTabPosition: Int
) : AsyncEvent() {
    // Not a constructor parameter: it stays null unless setMediaLabel is called before the event
    // is sent, and Gson still finds it under media_label because it is annotated.
    @SerializedName("media_label")
    private var mediaLabel: String? = null

    // Lets a caller add the label after building the event, since the constructor does not take
    // it.
    fun setMediaLabel(label: String) {
        mediaLabel = label
    }

    // The name under which the repost box fields are sent.
    override fun getEventName() = "repost_box_stat"
}

/** Sent when a post is stopped before it goes out, with the reason. */
class PostCheckFailEvent(
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("title")
    val title: String,
    @SerializedName("reason")
    val reason: String
) : AsyncEvent() {
    /**
     * The name under which the failed check, its title and the reason are sent.
     */
    override fun getEventName() = "post_check_fail"
}

/** Sent when the writer answers the alert on a post that holds only topics, with the button's text. */
class EmptyTopicAlertClickEvent(
    @SerializedName("button")
    val button: String
) : AsyncEvent() {
    /**
     * The name under which the chosen button's text is sent.
     */
    override fun getEventName() = "empty_topic_alert_click"
}
