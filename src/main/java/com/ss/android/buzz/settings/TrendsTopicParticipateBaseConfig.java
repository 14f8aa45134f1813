/*
 * Holds a trends list entry's config filled from JSON by Gson: text, image, icon and link, plus a
 * join-guide flag and its button, guide and reminder texts. It is the type that
 * BuzzSettings3.getTrendsListConfig returns, and DefaultBuzzSettings3 returns null there, so
 * callers may get no instance at all.
 */
package com.ss.android.buzz.settings;

import com.bytedance.i18n.di.ServiceBinding;
import com.google.gson.annotations.SerializedName;

@ServiceBinding(service = TrendsTopicParticipateBaseConfig.class)
public final class TrendsTopicParticipateBaseConfig {
    @SerializedName(value = "text")
    public String text;
    
    @SerializedName(value = "image")
    public String image;
    
    @SerializedName(value = "icon")
    public String icon;
    
    @SerializedName(value = "open_url")
    public String openUrl;
    
    /**
     * Each getter returns its field as stored, so a key absent from the JSON reads back as null.
     */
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
    
    /**
     * A missing enable_join_guide leaves this false, so enableJoinGuide reports off.
     */
    @SerializedName(value = "enable_join_guide")
    public boolean joinGuideEnabled;
    
    @SerializedName(value = "button_text")
    public String buttonText;
    
    @SerializedName(value = "guide_text")
    public String guideText;
    
    @SerializedName(value = "reminder_text")
    public String reminderText;
    
    public final boolean enableJoinGuide() {
        return joinGuideEnabled;
    }
    
    public final String getButtonText() {
        return buttonText;
    }
    
    public final String getGuideText() {
        return guideText;
    }
    
    public final String getReminderText() {
        return reminderText;
    }
}
