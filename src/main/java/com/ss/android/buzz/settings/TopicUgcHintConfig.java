/*
 * Holds the topic posting-hint config parsed from JSON: an enable flag and a read threshold.
 */
package com.ss.android.buzz.settings;

import com.google.gson.annotations.SerializedName;

public final class TopicUgcHintConfig {
    @SerializedName(value = "read_threshold")
    public final int threshold;
    
    @SerializedName(value = "enable")
    public boolean enable;
    
    public final boolean isEnable() {
        return enable;
    }
    
    public final int getThreshold() {
        return threshold;
    }
    
    /**
     * Gson uses this constructor, so JSON without read_threshold keeps 9 and JSON without enable
     * leaves it false.
     */
    public TopicUgcHintConfig() {
        threshold = 9;
    }
}
