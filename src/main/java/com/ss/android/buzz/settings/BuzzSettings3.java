package com.ss.android.buzz.settings;

/**
 * Topic, emoji guide and launch settings contract; DefaultBuzzSettings3 is the fallback.
 */
public interface BuzzSettings3 {
    
    public int getRetryDelay(boolean isDetail);
    
    public String getRevertMode();
    
    public boolean isEnabledForType(int type);
    
    public int getSplashDelay(boolean isHotStart);
    
    public TopicDetailSettingsConfig getTopicDetailConfig();
    
    public TopicUgcHintConfig getUgcHintConfig(boolean firstPublish);
    
    public boolean isCacheEnabled();
    
    public EmojiGuideSettings getEmojiGuideConfig(boolean isDetail);
    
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

    /** How topics are reverted, from the topic settings; "" by default. */
    default String getTopicRevertType() {
        return "";
    }
    
    /** The posting bar of the trends topic page: 0 original, 1 standing, 2 unstanding, 3 standing v2. */
    default int getUgcBarStyle(boolean isSpecialTopic) {
        return 0;
    }

    /** The emoji bar's settings, under the name the trends topic page reads them by. */
    default EmojiGuideSettings getEmojiBarConfig(boolean isSpecialTopic) {
        return getEmojiGuideConfig(isSpecialTopic);
    }

    default boolean isGifEntranceEnabled() {
        return false;
    }

    /** Whether the trends topic page's posting bar hides while the feed scrolls down. */
    default boolean isScrollHideEnabled() {
        return false;
    }

    /** The style of the topic page's posting entrance. */
    default int getUgcEntranceStyle() {
        return 0;
    }

    /** The switch of the trends feed's posting tip: on when the tip settings turn it on. */
    default boolean isTipSwitchOn() {
        TipSettings tipSettings = getTipSettings();
        return tipSettings != null && tipSettings.getTipEnable();
    }

    /** The publisher's text for a video posted from a topic page; null keeps the publisher's own hint. */
    default String uploadVideoNoneTopicButtonTitle() {
        return null;
    }

    /** Whether the topic page's request may be started early and taken from the request preloader; off by default. */
    default boolean isRequestPreloadEnabled() {
        return false;
    }

    /** The search settings, as the search settings hold them. */
    default com.bytedance.i18n.search.setting.model.SearchConfig searchConfig() {
        return com.bytedance.news.common.settings.SettingsManager.obtain(com.bytedance.i18n.search.setting.ISearchSettings.class).getSearchConfig();
    }

    /** The topic list settings. */
    default TopicConfig getTopicConfig() {
        return new TopicConfig();
    }

    /** Whether the topic page's title bar shows its FAQ entry; off unless the server turns it on. */
    default boolean isTopicFaqEnabled() {
        return false;
    }

    /** The page that the topic FAQ entry opens; empty unless the server gives one. */
    default String getTopicFaqUrl() {
        return "";
    }

    /** The super topic settings. */
    default SuperTopicSettings getSuperTopicSettings() {
        return new SuperTopicSettings();
    }

    /** The super topic settings: whether super topics and their chat rooms are on; off unless the server turns them on. */
    class SuperTopicSettings {
        public boolean isSuperTopicEnabled() {
            return false;
        }

        public boolean isChatRoomEnabled() {
            return false;
        }
    }

    /** The topic settings, under the name the topic page reads them by. */
    default TopicConfig getConfig() {
        return getTopicConfig();
    }

    /** Whether a lazily loading topic page still loads its topic at once; on by default. */
    default boolean shouldLoadImmediately() {
        return true;
    }

    /** The topic list settings: whether trend topics show the trend icon; off unless the server turns it on. */
    class TopicConfig {
        public boolean isTrendIconEnabled() {
            return false;
        }

        /** Whether the topic page's origin event is sent off the caller's thread; off unless the server turns it on. */
        public boolean getEnableAsyncOriginEvent() {
            return false;
        }

        /** Whether the topic page hands its loading view back to the view preloader's class cache. */
        public boolean getOptimizeLoading() {
            return false;
        }

        /** Whether the topic page waits to load its topic until asked to load it at once. */
        public boolean getLazyLoad() {
            return false;
        }

        /** Whether the topic page reports its full-screen entry and keeps its chat room count. */
        public boolean getFullscreenEnabled() {
            return false;
        }

        /** The count of posts from which a topic's posting hint shows that count. */
        public int getTalkCountThreshold() {
            return 100;
        }

        /** The publisher page that a trends or long-time topic's posting bar opens; 0, the full one, by default. */
        public int getDefaultForumType() {
            return 0;
        }

        /** The rebranded style of trends and long-time topic pages; 0, the old style, unless the server sets one. */
        public int getTrendsTopicStyle() {
            return 0;
        }
    }

    public static final class Companion {
        public static final Companion INSTANCE = new Companion();
    }
    
    public static final Companion companion = Companion.INSTANCE;
}
