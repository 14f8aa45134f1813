package com.bytedance.im.core.model;

import com.bytedance.im.core.client.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one conversation that a page shows: the latest pageSize of them at first, and
 * its listeners told of each change while it is not paused.
 */
public class MessageListModel {
    private final String conversationId;
    private final List<MessageListener> observers = new ArrayList<>();
    private int pageSize = 20;
    private int shown;
    private boolean paused;

    public MessageListModel(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void addObserver(MessageListener observer) {
        observers.add(observer);
        MessageManager.addListener(conversationId, observer);
    }

    /** Shows one more page of older messages and tells the listeners. */
    public void load() {
        List<Message> all = MessageManager.getMessages(conversationId);
        shown = Math.min(all.size(), shown + pageSize);
        if (paused) {
            return;
        }
        List<Message> page = getMessages();
        for (MessageListener observer : observers) {
            observer.onLoadMessages(page, 0, new ListOptions(all.size() - shown, pageSize));
        }
    }

    /** The messages shown, oldest first. */
    public List<Message> getMessages() {
        List<Message> all = MessageManager.getMessages(conversationId);
        int count = Math.min(Math.max(shown, 0), all.size());
        return new ArrayList<>(all.subList(all.size() - count, all.size()));
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void release() {
        for (MessageListener observer : observers) {
            MessageManager.removeListener(observer);
        }
        observers.clear();
    }

    public static void deleteMessage(Message message, RequestCallback<Message> callback) {
        MessageManager.deleteMessage(message, callback);
    }
}
