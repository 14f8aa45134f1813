/*
 * Four media click statuses, each paired with a fixed lowercase string label that getValue returns
 * unchanged.
 */
package com.bytedance.mediachooser.utils;

public enum PublishMediaClickStatus {
    INVALID_FILE("invalid_file"),
    OUT_NUMBER("outnumber"),
    SELECTABLE("selectable"),
    TYPE_MISMATCH("type_mismatch");

    public final String value;

    public final String getValue() {
        return this.value;
    }

    private PublishMediaClickStatus(String value) {
        this.value = value;
    }
}
