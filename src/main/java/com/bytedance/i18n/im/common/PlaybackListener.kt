package com.bytedance.i18n.im.common

import com.bytedance.i18n.im.event.EventUtils
import com.bytedance.im.core.model.Message

/**
 * The names under which send events report a message.
 */
object PlaybackListener {
    /** The chat type of the message's conversation, or null when it has none. */
    fun getChatType(message: Message): String? =
        if (message.conversationType == 0) null else EventUtils.conversationCategory(message.conversationType)

    /** The id this client gave the message. */
    fun getMessageId(message: Message): String? = message.ext["s:client_message_id"] ?: message.uuid
}
