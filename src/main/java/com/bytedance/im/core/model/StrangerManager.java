package com.bytedance.im.core.model;

import com.bytedance.im.core.client.callback.ResultCallback;

/**
 * The conversations with users whom the signed-in user does not follow (message requests): their
 * messages come from the same local store.
 */
public class StrangerManager {
    private static final StrangerManager INSTANCE = new StrangerManager();

    public static StrangerManager getInstance() {
        return INSTANCE;
    }

    public void queryStrangerMessages(String conversationId, ResultCallback<java.util.List<Message>> callback) {
        callback.onSuccess(MessageManager.getMessages(conversationId));
    }
}
