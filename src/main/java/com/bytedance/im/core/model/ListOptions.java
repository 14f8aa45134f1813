package com.bytedance.im.core.model;

/**
 * How a page of messages was asked for: at most limit messages from the index cursor.
 */
public class ListOptions {
    public final long cursor;
    public final int limit;

    public ListOptions(long cursor, int limit) {
        this.cursor = cursor;
        this.limit = limit;
    }
}
