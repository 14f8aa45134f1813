/*
 * Answers every BuzzSettings3 query with a fixed value and reads nothing from the server. Switches
 * are off, counts and delays are 0, and strings are empty. Config objects are either built fresh
 * with their own defaults or null. The interface's default methods build on these answers:
 * isTipSwitchOn reads false because getTipSettings is null, and getEmojiBarConfig yields a new
 * EmojiGuideSettings.
 */
package com.ss.android.buzz.settings;

import com.bytedance.i18n.di.ServiceBinding;

@ServiceBinding(service = BuzzSettings3.class)
public final class DefaultBuzzSettings3 implements BuzzSettings3 {
    @Override
    public boolean enableBannerGuide() {
        return false;
    }
    
    @Override
    public BannerGuideAbConfig getBannerGuideAbConfig() {
        return new BannerGuideAbConfig();
    }
    
    @Override
    public BannerGuideConfig getBannerGuideConfig() {
        return null;
    }
    
    @Override
    public TopicPreloadConfig getTopicPreloadConfig() {
        return new TopicPreloadConfig();
    }
    
    @Override
    public String getCreateTopicConfig() {
        return "";
    }
    
    @Override
    public TrendsTopicParticipateBaseConfig getTrendsListConfig() {
        // This and the next two trends participate configs return null, so callers must check for
        // null; getTrendsNewConfig returns an object whose three switches all read false.
        return null;
    }
    
    @Override
    public TrendsTopicParticipateSecondConfig getTrendsSecondConfig() {
        return null;
    }
    
    @Override
    public TipSettings getTipSettings() {
        return null;
    }
    
    @Override
    public TrendsTopicParticipateNewConfig getTrendsNewConfig() {
        return new TrendsTopicParticipateNewConfig();
    }
    
    @Override
    public boolean isOptimized() {
        return false;
    }
    
    @Override
    public TopicDetailSettingsConfig getTopicDetailConfig() {
        return new TopicDetailSettingsConfig();
    }
    
    @Override
    public TopicUgcHintConfig getUgcHintConfig(boolean firstPublish) {
        // Ignores firstPublish: the new config always has threshold 9 and enable false.
        return new TopicUgcHintConfig();
    }
    
    @Override
    public EmojiGuideSettings getEmojiGuideConfig(boolean isDetail) {
        return new EmojiGuideSettings();
    }
    
    @Override
    public int getRetryDelay(boolean isDetail) {
        return 0;
    }
    
    @Override
    public String getRevertMode() {
        // The one non-empty string answer here; the inherited getTopicRevertType still returns an
        // empty string.
        return "not_revert";
    }
    
    @Override
    public boolean isEnabledForType(int type) {
        return false;
    }
    
    @Override
    public int getSplashDelay(boolean isHotStart) {
        return 0;
    }
    
    @Override
    public boolean isCacheEnabled() {
        return false;
    }
    
    @Override
    public String getVersionName() {
        return "";
    }
    
    @Override
    public boolean isFirstLaunch() {
        return false;
    }
    
    @Override
    public int getLaunchCount() {
        return 0;
    }
    
    @Override
    public boolean isColdStart() {
        return false;
    }
    
    @Override
    public boolean isUpgraded() {
        return false;
    }
    
    @Override
    public boolean isNewUser() {
        return false;
    }
}
