/*
 * Event classes of the IM log. Each extends AsyncEvent, names its log event in getTagName and
 * carries its parameters as constructor properties whose SerializedName sets the JSON key.
 * Properties with a null default, as in LoadResultEvent and FollowingTrackEvent, let a caller
 * build the event with only the values the case at hand has.
 */
package com.bytedance.i18n.im.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The IM events of the app log. */
class EnterEvent : AsyncEvent() {
    /**
     * Has no parameters; the tag name alone makes up the event.
     */
    override fun getTagName() = "im_enter"
}

class LinkClickEvent(
    @SerializedName("conversation_id") val conversationId: String?,
    @SerializedName("chat_type") val chatType: String,
    @SerializedName("url") val url: String?
) : AsyncEvent() {
    override fun getTagName() = "im_link_click"
}

/**
 * Copy and delete share one set of keys, so both events can be filled from the same message
 * values.
 */
class MessageCopyEvent(
    @SerializedName("conversation_id") val conversationId: String?,
    @SerializedName("chat_type") val chatType: String,
    @SerializedName("message_type") val messageType: String,
    @SerializedName("msg_id") val msgId: String,
    @SerializedName("uuid") val uuid: String?
) : AsyncEvent() {
    override fun getTagName() = "im_message_copy"
}

class MessageDeleteEvent(
    @SerializedName("conversation_id") val conversationId: String?,
    @SerializedName("chat_type") val chatType: String,
    @SerializedName("message_type") val messageType: String,
    @SerializedName("msg_id") val msgId: String,
    @SerializedName("uuid") val uuid: String?
) : AsyncEvent() {
    override fun getTagName() = "im_message_delete"
}

class MessageEvent(
    @SerializedName("conversation_id") val conversationId: String?,
    @SerializedName("message_category") val category: String,
    @SerializedName("message_type") val messageType: String,
    @SerializedName("uuid") val uuid: String?
) : AsyncEvent() {
    override fun getTagName() = "im_message"
}

/**
 * Many messages go into one event: their ids and their uuids each travel as a single String, with
 * count given separately.
 */
class MessageBatchEvent(
    @SerializedName("msg_ids") val msgIds: String,
    @SerializedName("uuids") val uuids: String,
    @SerializedName("count") val count: Int
) : AsyncEvent() {
    override fun getTagName() = "im_message_status"
}

/**
 * Only status, chat_type and duration are required. The error and operation keys default to null,
 * so a successful load can leave them out. The chat_type key holds the category property.
 */
class LoadResultEvent(
    @SerializedName("status") val status: String,
    @SerializedName("chat_type") val category: String,
    @SerializedName("duration") val duration: Long,
    @SerializedName("err_domain") val err_domain: String? = null,
    @SerializedName("err_code") val err_code: Int? = null,
    @SerializedName("err_msg") val err_msg: Int? = null,
    @SerializedName("err_server_type") val err_server_type: String? = null,
    @SerializedName("operation") val operation: Int? = null
) : AsyncEvent() {
    override fun getTagName() = "im_conversation_load"
}

class ConversationEvent(
    @SerializedName("operation") val operation: Int,
    @SerializedName("conversation_id") val conversationId: String,
    @SerializedName("chat_type") val chatType: String
) : AsyncEvent() {
    override fun getTagName() = "im_conversation"
}

/** The result of loading the users one follows, for a new chat. */
class FollowingTrackEvent(
    @SerializedName("error_stack") val errorStack: String? = null,
    @SerializedName("error_msg") val errorMsg: String? = null,
    @SerializedName("error_type") val errorType: String? = null,
    @SerializedName("status") val status: String,
    @SerializedName("request_duration") val requestDuration: Long,
    @SerializedName("total_duration") val totalDuration: Long
) : AsyncEvent() {
    /**
     * As in LoadResultEvent, the error keys default to null, so a success needs only status and
     * the two durations.
     */
    override fun getTagName() = "im_following_load"
}

/** A step of the IM framework's life (its user context set up, a login, a return to the foreground). */
class ImLifecycleEvent(
    @SerializedName("step") val step: String,
    @SerializedName("is_error") val isError: Int
) : AsyncEvent() {
    /**
     * isError is an Int flag, not a Boolean.
     */
    override fun getTagName() = "im_lifecycle"
}

/**
 * Unlike the other events, the conversation's type goes under conversation_type rather than
 * chat_type.
 */
class ImPushShowEvent(
    @SerializedName("conversation_id") val conversationId: String,
    @SerializedName("conversation_type") val conversationType: String,
    @SerializedName("msg_id") val msgId: String,
    @SerializedName("client_msg_id") val clientMsgId: String,
    @SerializedName("push_type") val pushType: Int
) : AsyncEvent() {
    override fun getTagName() = "im_push_show"
}
