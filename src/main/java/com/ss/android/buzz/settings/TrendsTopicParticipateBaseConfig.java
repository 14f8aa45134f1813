package com.ss.android.buzz.settings;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of text, image, icon and open URL; any key absent from the JSON reads as null.
 */
public final class TrendsTopicParticipateBaseConfig {
    @SerializedName(value = "text")
    public String text;
    
    @SerializedName(value = "image")
    public String image;
    
    @SerializedName(value = "icon")
    public String icon;
    
    @SerializedName(value = "open_url")
    public String openUrl;
    
    public final String getImage() {
        return image;
    }
    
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
