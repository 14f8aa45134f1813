package com.bytedance.im.core.model;

import com.bytedance.im.core.client.callback.ResultCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The local conversation store: the conversations by id, and the observers told of each change.
 */
public class ConversationManager {
    /** Reason given to observers when a conversation's messages were cleared. */
    public static final int REASON_CLEAR = 1;

    private static final ConversationManager INSTANCE = new ConversationManager();

    private final Map<String, Conversation> conversations = new ConcurrentHashMap<>();
    private final List<IConversationObserver> observers = new CopyOnWriteArrayList<>();

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    void addObserver(IConversationObserver observer) {
        if (observer != null) {
            observers.add(observer);
        }
    }

    void removeObserver(IConversationObserver observer) {
        observers.remove(observer);
    }

    public Conversation getConversation(String conversationId) {
        return conversationId == null ? null : conversations.get(conversationId);
    }

    /** The id of the one-to-one conversation with the user. */
    static String conversationIdOf(long uid) {
        return "1:" + uid;
    }

    /** Opens the one-to-one conversation with the user, or hands back the one already open. */
    public void createConversation(long uid, ResultCallback<Conversation> callback) {
        String conversationId = conversationIdOf(uid);
        Conversation conversation = conversations.get(conversationId);
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setConversationId(conversationId);
            conversation.setConversationShortId(uid);
            conversation.setConversationType(1);
            conversations.put(conversationId, conversation);
            for (IConversationObserver observer : observers) {
                observer.onCreateConversation(conversation);
            }
        }
        if (callback != null) {
            callback.onSuccess(conversation);
        }
    }

    /** Brings the conversation up to date: this store is its only copy, so it is current already. */
    public void syncConversation(String conversationId) {
    }

    /** Removes every message of the conversation and keeps the conversation itself. */
    public void clearConversation(String conversationId) {
        MessageManager.clearMessages(conversationId);
        Conversation conversation = conversations.get(conversationId);
        if (conversation != null) {
            for (IConversationObserver observer : observers) {
                observer.onUpdateConversation(conversation, REASON_CLEAR);
            }
        }
    }
}
