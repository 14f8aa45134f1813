package com.bytedance.im.core.model;

import com.bytedance.im.core.client.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One conversation as a page follows it: its current state and the observers it registered.
 */
public class ConversationModel {
    private final String conversationId;
    private final List<IConversationObserver> observers = new ArrayList<>();

    public ConversationModel(String conversationId) {
        this.conversationId = conversationId;
    }

    public Conversation getConversation() {
        return ConversationManager.getInstance().getConversation(conversationId);
    }

    /** The id of the one-to-one conversation with the user, whether it is open yet or not. */
    public static String findConversationIdByUid(long uid) {
        return ConversationManager.conversationIdOf(uid);
    }

    public void addObserver(IConversationObserver observer) {
        observers.add(observer);
        ConversationManager.getInstance().addObserver(observer);
    }

    /** Hands the conversation as this client keeps it to the callback. */
    public void fetchConversation(boolean needAll, RequestCallback<Conversation> callback) {
        Conversation conversation = getConversation();
        if (conversation != null) {
            callback.onSuccess(conversation);
        } else {
            callback.onFailure(new ResponseError(-1, 0, "conversation not found", 0));
        }
    }

    public void syncConversation(boolean needAll, RequestCallback<Conversation> callback) {
        fetchConversation(needAll, callback);
    }

    public void release() {
        for (IConversationObserver observer : observers) {
            ConversationManager.getInstance().removeObserver(observer);
        }
        observers.clear();
    }
}
