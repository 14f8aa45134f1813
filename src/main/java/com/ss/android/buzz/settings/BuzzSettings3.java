package com.ss.android.buzz.settings;

/**
 * Topic, emoji guide and launch settings contract; DefaultBuzzSettings3 is the fallback.
 */
public interface BuzzSettings3 {
    
    public int getRetryDelay(boolean z);
    
    public String getRevertMode();
    
    public boolean isEnabledForType(int i);
    
    public int getSplashDelay(boolean z);
    
    public TopicDetailSettingsConfig getTopicDetailConfig();
    
    public TopicUgcHintConfig getUgcHintConfig(boolean z);
    
    public boolean isCacheEnabled();
    
    public EmojiGuideSettings getEmojiGuideConfig(boolean z);
    
    public String getVersionName();
    
    public boolean isFirstLaunch();
    
    public int getLaunchCount();
    
    public boolean isColdStart();
    
    public boolean isUpgraded();
    
    public boolean isNewUser();
    
    /**
     * May return null, as DefaultBuzzSettings3 does for all three trends getters.
     */
    public TrendsTopicParticipateBaseConfig getTrendsListConfig();
    
    public TrendsTopicParticipateSecondConfig getTrendsSecondConfig();
    
    public TipSettings getTipSettings();
    
    public TrendsTopicParticipateNewConfig getTrendsNewConfig();
    
    public boolean isOptimized();
    
    public boolean enableBannerGuide();
    
    public BannerGuideAbConfig getBannerGuideAbConfig();
    
    /**
     * May return null: the trends list then keeps its guide views as laid out.
     */
    public BannerGuideConfig getBannerGuideConfig();
    
    public TopicPreloadConfig getTopicPreloadConfig();
    
    /**
     * The create-topic entry's config; empty when the trends list shows no such entry.
     */
    public String getCreateTopicConfig();
    
    public static final class Companion {
        public static final Companion INSTANCE = new Companion();
    }
    
    public static final Companion companion = Companion.INSTANCE;
}
