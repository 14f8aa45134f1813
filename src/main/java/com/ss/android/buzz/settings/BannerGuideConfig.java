package com.ss.android.buzz.settings;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the trends list's banner guide: its icon and text, the floating ball's icon, and
 * the schema that both open; any key absent from the JSON reads as null.
 */
public final class BannerGuideConfig {
    @SerializedName(value = "guide_icon_url")
    public String guideIconUrl;
    
    @SerializedName(value = "guide_text")
    public String guideText;
    
    @SerializedName(value = "floating_icon_url")
    public String floatingIconUrl;
    
    @SerializedName(value = "schema")
    public String schema;
    
    public final String getGuideIconUrl() {
        return guideIconUrl;
    }
    
    public final String getGuideText() {
        return guideText;
    }
    
    public final String getFloatingIconUrl() {
        return floatingIconUrl;
    }
    
    public final String getSchema() {
        return schema;
    }
}
