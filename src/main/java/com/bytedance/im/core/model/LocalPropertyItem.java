package com.bytedance.im.core.model;

/**
 * One value of a local property of a message (a reaction, a mark), set by one user.
 */
public class LocalPropertyItem {
    public String key;
    public String value;
    public long sender;
}
