/*
 * Gives pages one shared entry to the conversation and message stores. Each method forwards to
 * ConversationManager or MessageManager, so observers added here are the same ones those stores
 * notify.
 */
package com.bytedance.im.core.model;

import com.bytedance.im.core.client.callback.RequestCallback;

import java.util.List;

/**
 * The conversations that a page follows as they change (important ones): their messages, state
 * and observers, from the local stores.
 */
public class ConversationRepository {
    private static final ConversationRepository INSTANCE = new ConversationRepository();

    public static ConversationRepository getInstance() {
        return INSTANCE;
    }

    public void loadMessages(String conversationId, RequestCallback<List<Message>> callback) {
        callback.onSuccess(MessageManager.getMessages(conversationId));
    }

    public void addObserver(IConversationObserver observer) {
        ConversationManager.getInstance().addObserver(observer);
    }

    public void removeObserver(IConversationObserver observer) {
        ConversationManager.getInstance().removeObserver(observer);
    }

    public Conversation getConversation(String conversationId) {
        return ConversationManager.getInstance().getConversation(conversationId);
    }

    /**
     * The callback runs after the messages are gone and the observers were told. It gets the kept
     * conversation, or null when no conversation with that id is open; the clear happens either
     * way.
     */
    public void clearConversation(String conversationId, RequestCallback<Conversation> callback) {
        ConversationManager.getInstance().clearConversation(conversationId);
        if (callback != null) {
            callback.onSuccess(getConversation(conversationId));
        }
    }

    public void deleteMessage(Message message, RequestCallback<Message> callback) {
        MessageManager.deleteMessage(message, callback);
    }
}
