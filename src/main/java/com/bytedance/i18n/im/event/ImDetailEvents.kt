/*
 * Event classes of a conversation page and its pushes. Each is an AsyncEvent whose getTagName
 * names the log event and whose constructor properties, keyed by SerializedName, are its
 * parameters.
 */
package com.bytedance.i18n.im.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The app log events of a conversation page. */
class PageShowEvent(
    @SerializedName("conversation_id") val conversationId: String,
    @SerializedName("to_user_id") val toUserId: String,
    @SerializedName("enter_im_from") val enterFrom: String
) : AsyncEvent() {
    override fun getTagName() = "im_chat_page_show"
}

class StayStartEvent(
    @SerializedName("conversation_id") val conversationId: String,
    @SerializedName("chat_type") val chatType: String,
    @SerializedName("enter_im_from") val enterFrom: String
) : AsyncEvent() {
    override fun getTagName() = "im_chat_stay_start"
}

/**
 * Pairs with StayStartEvent through the same three keys and adds a duration.
 */
class StayEndEvent(
    @SerializedName("conversation_id") val conversationId: String,
    @SerializedName("chat_type") val chatType: String,
    @SerializedName("enter_im_from") val enterFrom: String,
    @SerializedName("duration") val duration: Long
) : AsyncEvent() {
    override fun getTagName() = "im_chat_stay_end"
}

/**
 * isServerPush is sent as an Int, not a Boolean.
 */
class PushClickEvent(
    @SerializedName("conversation_id") val conversationId: String,
    @SerializedName("chat_type") val chatType: String,
    @SerializedName("msg_id") val msgId: String,
    @SerializedName("client_msg_id") val clientMsgId: String,
    @SerializedName("is_server_push") val isServerPush: Int
) : AsyncEvent() {
    override fun getTagName() = "im_push_click"
}

/**
 * The property name keeps the push_id spelling; the JSON key comes from SerializedName either way.
 */
class PushFeedbackEvent(
    @SerializedName("push_id") val push_id: String
) : AsyncEvent() {
    override fun getTagName() = "im_push_feedback"
}
