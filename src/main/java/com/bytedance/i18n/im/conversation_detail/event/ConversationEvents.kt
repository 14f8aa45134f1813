/*
 * Top-level helpers that turn conversation-detail activity into analytics events and pass each one
 * to sendEvent. The message helpers carry the message id and uuid, either singly or as
 * comma-joined lists. The load helpers compute elapsed time from a start timestamp supplied by the
 * caller. The conversation category always comes from EventUtils, based on the conversation type.
 */
package com.bytedance.i18n.im.conversation_detail.event

import com.bytedance.i18n.im.event.ConversationEvent
import com.bytedance.i18n.im.event.EnterEvent
import com.bytedance.i18n.im.event.EventUtils
import com.bytedance.i18n.im.event.LoadResultEvent
import com.bytedance.i18n.im.event.MessageBatchEvent
import com.bytedance.i18n.im.event.MessageEvent
import com.bytedance.i18n.im.model.ImMessageModel
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.ResponseError
import com.ss.android.buzz.event.sendEvent

fun reportEnter() {
    sendEvent(EnterEvent())
}

fun reportMessageStatus(msg: ImMessageModel) {
    // Single-message form of the batch event: the ids are turned into strings and the count is
    // fixed at 1.
    sendEvent(MessageBatchEvent("${msg.msgId}", "${msg.uuid}", 1))
}

fun reportMessage(msg: Message) {
    // Messages for which EventUtils yields no type are not reported at all.
    EventUtils.messageType(msg)?.let {
        sendEvent(MessageEvent(msg.conversationId, EventUtils.messageCategory(msg), it, msg.uuid))
    }
}

/**
 * Both lists are joined in the same order, so the nth id pairs with the nth uuid; for example, ids
 * 7 and 9 give "7,9" with a count of 2. An empty list sends empty strings with a count of 0.
 */
fun reportMessages(message: List<Message>) {
    sendEvent(
        MessageBatchEvent(
            message.joinToString(",") { "${it.msgId}" },
            message.joinToString(",") { it.uuid },
            message.size
        )
    )
}

fun reportConversationLoaded(conversation: Conversation?, startTimeMills: Long) {
    // The duration is the current time minus the caller's start time, so startTimeMills must come
    // from System.currentTimeMillis; a null conversation passes a null type to the category
    // lookup.
    sendEvent(LoadResultEvent("success", EventUtils.conversationCategory(conversation?.conversationType), System.currentTimeMillis() - startTimeMills))
}

fun reportConversationEvent(operation: Int?, conversationId: String, conversationType: Int?) {
    sendEvent(
        ConversationEvent(
            operation ?: -1, conversationId,
            EventUtils.conversationCategory(conversationType)
        )
    )
}

fun reportFailure(error: ResponseError?, conversationType: Int?, startTimeMills: Long) {
    sendEvent(LoadResultEvent(
        status = "fail",
        category = EventUtils.conversationCategory(conversationType),
        duration = System.currentTimeMillis() - startTimeMills,
        err_domain = "${CoreUtils.environment.networkState()}",
        err_code = error?.code,
        err_msg = error?.statusCode,
        err_server_type = error?.message,
        operation = error?.operationType
    ))
}
