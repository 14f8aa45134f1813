package com.bytedance.im.core.model;

/**
 * One conversation of the local IM store.
 */
public class Conversation {
    private String conversationId;
    private long conversationShortId;
    private int conversationType;
    private boolean stranger;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public long getConversationShortId() {
        return conversationShortId;
    }

    public void setConversationShortId(long conversationShortId) {
        this.conversationShortId = conversationShortId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public boolean isStranger() {
        return stranger;
    }

    public void setStranger(boolean stranger) {
        this.stranger = stranger;
    }

    /** Every conversation of this store was opened through createConversation: none is temporary. */
    public boolean isTemp() {
        return false;
    }

    /** The newest message of the conversation, or null while it has none. */
    public Message getLastMessage() {
        java.util.List<Message> messages = MessageManager.getMessages(conversationId);
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** This store has no muting: every conversation may notify. */
    public boolean isMute() {
        return false;
    }

    /** A one-to-one conversation (type 1), as opposed to a group. */
    public boolean isSingleChat() {
        return conversationType == 1;
    }
}
