package com.bytedance.im.core.model;

/**
 * Told when a conversation is created or changed, or when one of its messages changes.
 */
public interface IConversationObserver {
    void onCreateConversation(Conversation conversation);

    void onUpdateConversation(Conversation conversation, int reason);

    void onMessageChanged(Message message);
}
