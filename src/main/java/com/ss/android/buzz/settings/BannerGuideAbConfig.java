package com.ss.android.buzz.settings;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the trends list's banner guide experiment; absent from the JSON, it is off.
 */
public final class BannerGuideAbConfig {
    @SerializedName(value = "enable")
    public boolean enabled;
    
    public final boolean isEnabled() {
        return enabled;
    }
}
