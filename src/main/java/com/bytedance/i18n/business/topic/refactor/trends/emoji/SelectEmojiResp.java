/*
 * Gson-mapped response holding a single status boolean, with value-based equals, hashCode and
 * toString.
 */
package com.bytedance.i18n.business.topic.refactor.trends.emoji;

import com.google.gson.annotations.SerializedName;

public final class SelectEmojiResp {
    @SerializedName("status")
    public boolean status;

    public final boolean isEnabled() {
        return this.status;
    }

    @Override
    public int hashCode() {
        // A true status hashes to 1 and a false status to 0, so equal objects always share a hash.
        boolean value = this.status;
        if (value) {
            return 1;
        }
        return value ? 1 : 0;
    }

    @Override
    public String toString() {
        return "SelectEmojiResp(status=" + this.status + ")";
    }

    @Override
    public boolean equals(Object other) {
        // Identical references return true at once; otherwise the other object must be a
        // SelectEmojiResp with the same status, so null yields false.
        if (this != other) {
            return (other instanceof SelectEmojiResp) && this.status == ((SelectEmojiResp) other).status;
        }
        return true;
    }
}
