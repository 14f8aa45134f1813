package com.bytedance.i18n.im.framework.observer

import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MessageListener
import com.bytedance.im.core.model.ResponseError

/**
 * Follows the messages of a conversation page: each change of the store, and the merged list the
 * page loaded, or the error that stopped it.
 */
interface ConversationListener : MessageListener {
    fun onMessages(messages: List<Message>?)

    fun onError(error: ResponseError?)
}
