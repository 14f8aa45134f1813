package com.bytedance.im.core.model;

/**
 * What the sending of one message reported besides its status.
 */
public class MessageSendInfo {
    public String extra;
}
