package com.bytedance.i18n.im.util.cache

import com.bytedance.im.core.model.Message
import java.util.concurrent.ConcurrentHashMap

/** The latest message a user sent in the conversation. */
class MessageInfo(val uid: Long, val message: Message)

/** The latest message of each sender that a conversation page has seen. */
class MessageInfoCache {
    private val infos = ConcurrentHashMap<Long, MessageInfo>()

    fun get(uid: Long): MessageInfo? = infos[uid]

    fun cacheMessages(messages: List<Message>) = updateMessages(messages)

    fun updateMessages(messages: List<Message>) {
        messages.forEach { message ->
            val known = infos[message.sender]
            if (known == null || known.message.createdAt <= message.createdAt) {
                infos[message.sender] = MessageInfo(message.sender, message)
            }
        }
    }

    fun clear() = infos.clear()
}
