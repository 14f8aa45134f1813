package com.ss.android.coremodel;

/**
 * The kind of item that an action or a stored row is about; its value is what the database and
 * the server store.
 */
public enum ItemType {
    ARTICLE(0),
    BUZZ(1);

    private final int value;

    ItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
