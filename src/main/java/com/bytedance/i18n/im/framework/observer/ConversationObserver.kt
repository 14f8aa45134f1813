package com.bytedance.i18n.im.framework.observer

import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.IConversationObserver
import com.bytedance.im.core.model.Message

/**
 * Follows one conversation; name tells observers apart in logs. Subclasses override what they need.
 */
abstract class ConversationObserver(val name: String) : IConversationObserver {
    override fun onCreateConversation(conversation: Conversation?) {}

    override fun onUpdateConversation(conversation: Conversation?, reason: Int) {}

    override fun onMessageChanged(message: Message?) {}
}
