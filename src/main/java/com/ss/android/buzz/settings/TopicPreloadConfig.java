package com.ss.android.buzz.settings;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of how many topics the trends list preloads; 0 leaves the count to the feature
 * default.
 */
public final class TopicPreloadConfig {
    @SerializedName(value = "preload_count")
    public int preloadCount;
    
    public final int getPreloadCount() {
        return preloadCount;
    }
}
