package com.bytedance.im.core.model;

import com.bytedance.im.core.client.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one conversation that a page shows: the latest pageSize of them at first, one
 * more page of older ones at each load, and every message added since; its listeners are told of
 * each change while it is not paused.
 */
public class MessageListModel {
    private final String conversationId;
    private final List<MessageListener> observers = new ArrayList<>();
    private int pageSize = 20;
    /** How many of the oldest messages are not shown; -1 before the first load. */
    private int hidden = -1;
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
        hidden = Math.max(0, (hidden < 0 ? all.size() : Math.min(hidden, all.size())) - pageSize);
        notifyLoaded(all);
    }

    private void notifyLoaded(List<Message> all) {
        if (paused) {
            return;
        }
        List<Message> page = getMessages();
        for (MessageListener observer : observers) {
            observer.onLoadMessages(page, 0, new ListOptions(hidden, pageSize));
        }
    }

    /**
     * Shows the messages from index on (inclusive: the one at index too), every newer one with
     * them, and tells the listeners.
     */
    public void loadFromIndex(long index, boolean inclusive) {
        List<Message> all = MessageManager.getMessages(conversationId);
        int start = 0;
        while (start < all.size() && (all.get(start).getIndex() < index || (!inclusive && all.get(start).getIndex() == index))) {
            start++;
        }
        hidden = start;
        notifyLoaded(all);
    }

    /** The messages shown, oldest first. */
    public List<Message> getMessages() {
        List<Message> all = MessageManager.getMessages(conversationId);
        int start = hidden < 0 ? all.size() : Math.min(hidden, all.size());
        return new ArrayList<>(all.subList(start, all.size()));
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
