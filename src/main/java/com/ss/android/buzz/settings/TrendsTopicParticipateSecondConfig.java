/*
 * Holds an icon, text and link parsed from JSON under icon, text and open_url. The getters return
 * the strings as stored, null when a key is absent. It is the type of
 * TrendsTopicParticipateConfig's ugc_config part.
 */
package com.ss.android.buzz.settings;

import com.google.gson.annotations.SerializedName;

public final class TrendsTopicParticipateSecondConfig {
    @SerializedName(value = "icon")
    public String icon;
    
    @SerializedName(value = "text")
    public String text;
    
    @SerializedName(value = "open_url")
    public String openUrl;
    
    public final String getIcon() {
        return icon;
    }
    
    public final String getText() {
        return text;
    }
    
    public final String getOpenUrl() {
        return openUrl;
    }
}
