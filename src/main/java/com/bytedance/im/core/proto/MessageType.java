package com.bytedance.im.core.proto;

/**
 * Kinds of message content; value is the number kept in Message.msgType.
 */
public enum MessageType {
    MESSAGE_TYPE_TEXT(7),
    MESSAGE_TYPE_LINK(8),
    MESSAGE_TYPE_SYSTEM(9);

    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
