package com.bytedance.i18n.im.event

import com.bytedance.im.core.model.Message
import com.bytedance.im.core.proto.MessageType

/**
 * The names under which IM events report conversations and messages.
 */
object EventUtils {
    /** "private" for a one-to-one conversation (type 1), "group" for any other known type. */
    fun conversationCategory(conversationType: Int?): String = when (conversationType) {
        null -> "unknown"
        1 -> "private"
        else -> "group"
    }

    /** The content kind of a message, or null for a kind that is not reported. */
    fun messageType(message: Message): String? = when (message.msgType) {
        MessageType.MESSAGE_TYPE_TEXT.value -> "text"
        MessageType.MESSAGE_TYPE_LINK.value -> "link"
        MessageType.MESSAGE_TYPE_SYSTEM.value -> "system"
        else -> null
    }

    /** Whether the message was sent or received by this user. */
    fun messageCategory(message: Message): String = if (message.isSelf) "send" else "receive"
}

fun conversationTypeOf(message: Message): String = EventUtils.conversationCategory(message.conversationType)

fun messageTypeOf(message: Message): String = EventUtils.messageType(message) ?: "other"
