/*
 * Keeps each conversation's messages in one map from conversation id to a list sorted by
 * createdAt, guarded by a lock on that map, plus listener entries tied to one conversation each.
 * Each change holds the lock only for the list edit, then tells that conversation's listeners,
 * then the callback. Messages are found by uuid, so the object passed to update or delete need
 * only carry the kept one's uuid and conversation id. Readers get copies of a list, but the
 * Message objects in it are the kept ones.
 */
package com.bytedance.im.core.model;

import com.bytedance.im.core.client.callback.RequestCallback;
import com.bytedance.im.core.client.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The local message store: the messages of each conversation, oldest first, and the listeners told
 * of each change. The server is not part of this client: a sent message is kept here as sent.
 */
public final class MessageManager {
    public static final int STATUS_SENDING = 0;
    public static final int STATUS_SENT = 2;
    public static final int STATUS_FAILED = 3;

    /**
     * This is a plain HashMap, so every read and write of it, and of the lists it holds, goes
     * through synchronized (MESSAGES).
     */
    private static final Map<String, List<Message>> MESSAGES = new HashMap<>();
    /**
     * The list is copy-on-write, so loops over it walk a snapshot, and a listener may be added or
     * removed while another loop is telling listeners.
     */
    private static final List<ListenerEntry> LISTENERS = new CopyOnWriteArrayList<>();

    private MessageManager() {
    }

    private static final class ListenerEntry {
        final String conversationId;
        final MessageListener listener;

        ListenerEntry(String conversationId, MessageListener listener) {
            this.conversationId = conversationId;
            this.listener = listener;
        }
    }

    static void addListener(String conversationId, MessageListener listener) {
        LISTENERS.add(new ListenerEntry(conversationId, listener));
    }

    /**
     * Removes every entry of the listener, compared by identity, whatever conversation it was
     * added for. Removing during the loop works because the loop walks a snapshot.
     */
    static void removeListener(MessageListener listener) {
        for (ListenerEntry entry : LISTENERS) {
            if (entry.listener == listener) {
                LISTENERS.remove(entry);
            }
        }
    }

    private static List<MessageListener> listenersOf(String conversationId) {
        List<MessageListener> result = new ArrayList<>();
        for (ListenerEntry entry : LISTENERS) {
            if (entry.conversationId.equals(conversationId)) {
                result.add(entry.listener);
            }
        }
        return result;
    }

    /** A copy of the messages of the conversation, oldest first. */
    public static List<Message> getMessages(String conversationId) {
        synchronized (MESSAGES) {
            List<Message> list = MESSAGES.get(conversationId);
            // Returns a new list each time, so callers can change or sublist it without touching
            // the store or holding the lock. An unknown id gives an empty list.
            return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
        }
    }

    private static int indexOf(List<Message> list, Message message) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUuid().equals(message.getUuid())) {
                return i;
            }
        }
        return -1;
    }

    /** Keeps a new message in its conversation, in time order. */
    public static void addMessage(Message message, ResultCallback<Message> callback) {
        synchronized (MESSAGES) {
            List<Message> list = MESSAGES.get(message.getConversationId());
            if (list == null) {
                list = new ArrayList<>();
                MESSAGES.put(message.getConversationId(), list);
            }
            // Walks back from the end past newer messages. With times 10, 20, 30 and a new 25,
            // index goes from 3 to 2 and stops at 20, giving 10, 20, 25, 30. An equal time stops
            // the walk, so ties keep their arrival order. No uuid check is made, so adding a
            // message twice keeps two entries.
            int index = list.size();
            while (index > 0 && list.get(index - 1).getCreatedAt() > message.getCreatedAt()) {
                index--;
            }
            list.add(index, message);
        }
        for (MessageListener listener : listenersOf(message.getConversationId())) {
            listener.onAddMessage(message);
        }
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    /** Replaces the kept copy of a message, found by uuid. */
    public static void updateMessage(Message message, ResultCallback<Message> callback) {
        boolean found;
        synchronized (MESSAGES) {
            List<Message> list = MESSAGES.get(message.getConversationId());
            // A missing conversation and a missing uuid both end in onFailure with code -1, and
            // then no listener is told.
            int index = list == null ? -1 : indexOf(list, message);
            found = index >= 0;
            if (found) {
                list.set(index, message);
            }
        }
        if (!found) {
            if (callback != null) {
                callback.onFailure(new ResponseError(-1, 0, "message not found", 0));
            }
            return;
        }
        for (MessageListener listener : listenersOf(message.getConversationId())) {
            listener.onUpdateMessage(message, false);
        }
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    /** Sends a kept message: with no server in this client it is marked sent at once. */
    public static void sendMessage(Message message, ResultCallback<Message> callback) {
        // The status is set on the passed object before the stored copy is replaced with it, so
        // the listeners and the callback see it as sent.
        message.setMsgStatus(STATUS_SENT);
        updateMessage(message, callback);
        for (MessageListener listener : listenersOf(message.getConversationId())) {
            listener.onSendResult(0, message);
        }
    }

    /** Removes a message, found by uuid, from its conversation. */
    public static void deleteMessage(Message message, RequestCallback<Message> callback) {
        boolean removed;
        synchronized (MESSAGES) {
            List<Message> list = MESSAGES.get(message.getConversationId());
            int index = list == null ? -1 : indexOf(list, message);
            removed = index >= 0;
            if (removed) {
                list.remove(index);
            }
        }
        if (callback == null) {
            return;
        }
        if (removed) {
            callback.onSuccess(message);
        } else {
            callback.onFailure(new ResponseError(-1, 0, "message not found", 0));
        }
    }

    /** Removes every message of the conversation. */
    static void clearMessages(String conversationId) {
        synchronized (MESSAGES) {
            // Dropping the whole list means later reads get an empty list, and listeners get that
            // empty list through onGetMessages.
            MESSAGES.remove(conversationId);
        }
        for (MessageListener listener : listenersOf(conversationId)) {
            listener.onGetMessages(Collections.<Message>emptyList(), false);
        }
    }
}
