/*
 * Holds one message's fields, copies them through an Android Parcel, and builds outgoing messages.
 * A new message gets a random uuid and the current time as createdAt. MessageManager finds a kept
 * message by that uuid and orders a conversation by createdAt, which getIndex also returns. The
 * Parcel constructor reads the fields back in the exact order writeToParcel writes them, so a
 * parcelled copy keeps the same uuid and still matches the kept original.
 */
package com.bytedance.im.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One message of a conversation, as the local IM store keeps it. msgStatus is the send state the
 * callers read: 0 sending, 2 sent, 3 failed.
 */
public class Message implements Parcelable {
    /**
     * This is the message's identity in the store: updates and deletes match on it, so two objects
     * with the same uuid stand for the same message.
     */
    private String uuid = UUID.randomUUID().toString();
    private long msgId;
    private String conversationId;
    private long conversationShortId;
    private int conversationType;
    private int msgType;
    private String content;
    private int msgStatus;
    private long sender;
    /**
     * Set when the object is made, so a message's place in its conversation is fixed by when it
     * was created unless setCreatedAt changes it.
     */
    private long createdAt = System.currentTimeMillis();
    private int readStatus;
    private boolean self;
    private Map<String, String> ext = new HashMap<>();
    private Map<String, Object> localExt = new HashMap<>();

    public Message() {
    }

    /**
     * Field initializers run before this body, so the random uuid, the current time and the empty
     * maps are replaced or filled by what the parcel holds.
     */
    protected Message(Parcel in) {
        uuid = in.readString();
        msgId = in.readLong();
        conversationId = in.readString();
        conversationShortId = in.readLong();
        conversationType = in.readInt();
        msgType = in.readInt();
        content = in.readString();
        msgStatus = in.readInt();
        sender = in.readLong();
        createdAt = in.readLong();
        readStatus = in.readInt();
        // self travels as an int, 1 for true, matching writeToParcel.
        self = in.readInt() == 1;
        in.readMap(ext, String.class.getClassLoader());
        in.readMap(localExt, String.class.getClassLoader());
    }

    /**
     * Any field added to the class must be written here and read at the same position in the
     * Parcel constructor, or every later field is read from the wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeLong(msgId);
        dest.writeString(conversationId);
        dest.writeLong(conversationShortId);
        dest.writeInt(conversationType);
        dest.writeInt(msgType);
        dest.writeString(content);
        dest.writeInt(msgStatus);
        dest.writeLong(sender);
        dest.writeLong(createdAt);
        dest.writeInt(readStatus);
        dest.writeInt(self ? 1 : 0);
        dest.writeMap(ext);
        dest.writeMap(localExt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public long getConversationShortId() {
        return conversationShortId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    /** The message's order in its conversation, which its creation time gives in this store. */
    public long getIndex() {
        return createdAt;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    /** True for a message that this client wrote. */
    public boolean isSelf() {
        return self;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public Map<String, Object> getLocalExt() {
        return localExt;
    }

    /** Builds an outgoing message of this client for a conversation. */
    public static class Builder {
        /**
         * A builder makes only one Message, so build hands back this same object each time. Its
         * createdAt is taken when the builder is made, and msgStatus stays at 0, the sending
         * state.
         */
        private final Message message = new Message();

        public Builder conversation(Conversation conversation) {
            message.conversationId = conversation.getConversationId();
            message.conversationShortId = conversation.getConversationShortId();
            message.conversationType = conversation.getConversationType();
            return this;
        }

        public Builder msgType(int msgType) {
            message.msgType = msgType;
            return this;
        }

        public Builder content(String content) {
            message.content = content;
            return this;
        }

        public Message build() {
            message.self = true;
            return message;
        }
    }
}
