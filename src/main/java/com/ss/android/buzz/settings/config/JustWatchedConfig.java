/*
 * Holds Gson-mapped just-watched settings: an enable flag, a request time value and a request
 * count value.
 */
package com.ss.android.buzz.settings.config;

import com.google.gson.annotations.SerializedName;

public final class JustWatchedConfig {

    @SerializedName("enable_just_watched")
    public boolean enableJustWatched;

    public final boolean getEnableJustWatched() {
        return enableJustWatched;
    }

    /**
     * Returns the value mapped from just_watched_request_time.
     */
    public final int getJustWatchedRequestTimes() {
        return justWatchedRequestTimes;
    }

    @SerializedName("just_watched_request_time")
    public final int justWatchedRequestTimes;

    public final int getJustWatchedRequestCount() {
        return justWatchedRequestCount;
    }

    @SerializedName("just_watched_request_count")
    public final int justWatchedRequestCount;

    /**
     * Defaults are disabled, 2 for the request time and 60 for the request count. Both int fields
     * are final and have no setters.
     */
    public JustWatchedConfig() {
        super();
        this.enableJustWatched = false;
        this.justWatchedRequestTimes = 2;
        this.justWatchedRequestCount = 60;
    }
}
