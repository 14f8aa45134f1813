package com.bytedance.im.core.model;

import java.util.List;
import java.util.Map;

/**
 * Told of every change to the messages of a conversation that a MessageListModel shows. code is 0
 * for success.
 */
public interface MessageListener {
    void onUpdateProperties(Message message, Map<String, List<LocalPropertyItem>> properties, Map<String, List<LocalPropertyItem>> changedProperties);

    void onAddMessage(Message message);

    void onLoadMoreMessages(List<Message> messages, boolean hasMore);

    void onLoadMessagesWithId(List<Message> messages, int code, String id);

    void onSendResult(int code, Message message);

    void onSendResultWithInfo(int code, Message message, MessageSendInfo info);

    void onUpdateMessage(Message message, boolean fromServer);

    void onGetMessages(List<Message> messages, boolean fromServer);

    void onQueryMessages(List<Message> messages);

    void onLoadMessages(List<Message> messages, int code, ListOptions options);
}
