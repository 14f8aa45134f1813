/*
 * Mutable Gson-mapped display-limit record: a count, a long time value and a close flag, all zero
 * or false until set. Unlike the other configs in this package it has setters, so an instance can
 * be updated after parsing.
 */
package com.ss.android.buzz.settings.config;

import com.google.gson.annotations.SerializedName;

public final class ShowLimitConfig {

    @SerializedName("show_count")
    public int showCount;

    @SerializedName("show_time")
    public long showTime;

    @SerializedName("is_close")
    public boolean isClose;

    public final int getShowCount() {
        return this.showCount;
    }

    public final long getShowTime() {
        return this.showTime;
    }

    public final boolean isClose() {
        return this.isClose;
    }

    public final void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public final void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    /**
     * Named setClose rather than setIsClose, pairing with the isClose getter.
     */
    public final void setClose(boolean isClose) {
        this.isClose = isClose;
    }
}
