/*
 * Keeps a fixed set of feed launch flags and configs in a key-value SettingsStorage.
 * updateSettings writes server JSON into that storage, and one getter per key reads it back.
 * Primitive getters either read storage on every call or pin their first value in mStickySettings.
 * Object getters parse stored JSON text with a shared Gson instance into mCachedSettings, and many
 * also pin the result as sticky. updateSettings rewrites only keys present in the incoming JSON
 * and evicts their parse-cache entries but never touches mStickySettings, so sticky getters keep
 * their first value for the instance's lifetime. A missing key, null storage or failed parse falls
 * back to a built-in default, and every getter first reports its key through ExposedManager.
 */
package com.bytedance.i18n.android.feed.settings;

import com.bytedance.i18n.android.feed.immersive.ImmersiveRebrandingOptConfig;
import com.bytedance.i18n.android.feed.settings.config.CategoryListConfigDefault;
import com.bytedance.i18n.android.feed.settings.config.FeedConsumeOptConfig;
import com.bytedance.i18n.android.feed.settings.config.FeedConsumeOptConfigDefault;
import com.bytedance.i18n.android.feed.settings.config.FeedConsumeOptV2Config;
import com.bytedance.i18n.android.feed.settings.config.FeedConsumeOptV2ConfigDefault;
import com.bytedance.i18n.android.feed.settings.config.HappeningFeedTipConfig;
import com.bytedance.i18n.android.feed.settings.config.HappeningFeedTipConfigDefault;
import com.bytedance.i18n.android.feed.settings.config.ImmersiveComponentSplitV2Config;
import com.bytedance.i18n.android.feed.settings.config.ImmersiveComponentSplitV2ConfigDefault;
import com.bytedance.i18n.android.feed.settings.config.ImmersiveRebrandingOptConfigDefault;
import com.bytedance.i18n.android.feed.settings.config.OptRemoteFrameConfig;
import com.bytedance.i18n.android.feed.settings.config.OptRemoteFrameConfigDefault;
import com.bytedance.i18n.android.feed.settings.config.RefactorImageVideoCardConfig;
import com.bytedance.i18n.android.feed.settings.config.RefactorImageVideoCardConfigDefault;
import com.bytedance.i18n.android.feed.settings.config.RepostOptExperimentConfigDefault;
import com.bytedance.i18n.android.feed.settings.config.SpicyFastCommentConfigDefault;
import com.bytedance.i18n.android.feed.settings.config.VideoCardImprConfigDefault;
import com.bytedance.i18n.android.feed.settings.config.VideoLayerRefactorConfig;
import com.bytedance.i18n.android.feed.settings.config.VideoLayerRefactorConfigDefault;
import com.bytedance.i18n.android.feed.settings.config.VideoOptimizedConfigDefault;
import com.bytedance.i18n.android.feed.settings.config.WhatsAppAnimationSettingDefault;
import com.bytedance.i18n.android.feed.settings.like.LikeBeforeLoginConfig;
import com.bytedance.i18n.android.feed.settings.like.LikeBeforeLoginConfigDefault;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.feed.framework.innercomponent.ScrollBlockConfig;
import com.ss.android.buzz.feed.framework.innercomponent.ScrollBlockConfigDefault;
import com.ss.android.buzz.performance.VideoOptimizedConfig;
import com.ss.android.buzz.section.interactionbar.helper.WhatsAppAnimationSetting;
import com.ss.android.buzz.settings.comment.SpicyFastCommentConfig;
import com.ss.android.buzz.settings.repost.RepostOptExperimentConfig;
import com.ss.android.buzz.settings.video.VideoCardImprConfig;
import com.ss.android.buzz.viewpreload.HeloViewPreloaderConfig;
import com.ss.android.buzz.viewpreload.HeloViewPreloaderConfigDefault;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Implements IFeedLaunchSettings over the storage handed to the constructor, keeping per-key state
 * in three ConcurrentHashMaps. Each containsKey, get and put is a separate map call, so two
 * threads making a first call at the same moment may each compute a value, and the later put wins.
 */
public class IFeedLaunchSettings$$Impl implements IFeedLaunchSettings {
    /**
     * Backing store for every key. It is public and may be null: then every getter returns its
     * default, and updateSettings writes nothing and saves no token. Plain getters read it on each
     * call, while sticky and object getters read it only on a miss.
     */
    public SettingsStorage mStorage;

    /**
     * One Gson instance shared by every object getter. Gson is thread-safe for concurrent fromJson
     * calls, so a single static instance can serve all keys.
     */
    public static final Gson GSON = new Gson();

    /**
     * Compared in updateSettings with the version spHolder holds under this settings' key string.
     * A mismatch makes a null-data call reload the cached payload, and the branch taken decides
     * whether this value is then recorded as the stored version.
     */
    public static final int VERSION = 1679693556;

    /**
     * Plain boolean getter with no map involved. Each call goes to storage, so a value written by
     * updateSettings shows on the very next call. The stored value is used only when the key
     * exists; otherwise the result is false.
     */
    @Override
    public boolean downloadCollectSplitEnable() {
        mExposedManager.markExposed("download_collect_split_enable");
        return mStorage != null && mStorage.contains("download_collect_split_enable") ? mStorage.getBoolean("download_collect_split_enable") : false;
    }

    /**
     * Read fresh on each call. Returns false while storage is null or has never been given
     * enable_feed_view_stub_opt by updateSettings.
     */
    @Override
    public boolean enableFeedViewStubOpt() {
        mExposedManager.markExposed("enable_feed_view_stub_opt");
        return mStorage != null && mStorage.contains("enable_feed_view_stub_opt") ? mStorage.getBoolean("enable_feed_view_stub_opt") : false;
    }

    /**
     * Backed by the key show_download_loading_status, which does not match the method name.
     * updateSettings writes that same key, so both sides must change together or this getter stays
     * at its false default.
     */
    @Override
    public boolean enableShowDownloadLoadingView() {
        mExposedManager.markExposed("show_download_loading_status");
        return mStorage != null && mStorage.contains("show_download_loading_status") ? mStorage.getBoolean("show_download_loading_status") : false;
    }

    /**
     * Fresh boolean read of feed_skeleton_enable, defaulting to false. A false sent by the server
     * and an absent key give the same result.
     */
    @Override
    public boolean feedSkeletonEnable() {
        mExposedManager.markExposed("feed_skeleton_enable");
        return mStorage != null && mStorage.contains("feed_skeleton_enable") ? mStorage.getBoolean("feed_skeleton_enable") : false;
    }

    /**
     * Int read of feed_text_max_lines, defaulting to 5. Example: a payload with
     * feed_text_max_lines 3 makes updateSettings store 3, and the next call returns 3. A stored 0
     * is returned as 0, because the default applies only when the key is absent.
     */
    @Override
    public int getBusinessFeedMaxLines() {
        mExposedManager.markExposed("feed_text_max_lines");
        return mStorage != null && mStorage.contains("feed_text_max_lines") ? mStorage.getInt("feed_text_max_lines") : 5;
    }

    /**
     * Defaults to true, so an absent helo_publish_time_show_config key means enabled. Only an
     * explicit false stored by updateSettings turns it off.
     */
    @Override
    public boolean getBuzzPublishTimeEnable() {
        mExposedManager.markExposed("helo_publish_time_show_config");
        return mStorage != null && mStorage.contains("helo_publish_time_show_config") ? mStorage.getBoolean("helo_publish_time_show_config") : true;
    }

    /**
     * Backed by enable_feed_recommend_reason, a key that differs from the method name. Read fresh
     * on each call, defaulting to false.
     */
    @Override
    public boolean getEnableFeedRcmReason() {
        mExposedManager.markExposed("enable_feed_recommend_reason");
        return mStorage != null && mStorage.contains("enable_feed_recommend_reason") ? mStorage.getBoolean("enable_feed_recommend_reason") : false;
    }

    /**
     * Defaults to true. As with the other plain getters, a new stored value shows on the next call
     * with no cache to clear.
     */
    @Override
    public boolean getEnableImageLoadCancel() {
        mExposedManager.markExposed("enable_image_load_cancel");
        return mStorage != null && mStorage.contains("enable_image_load_cancel") ? mStorage.getBoolean("enable_image_load_cancel") : true;
    }

    /**
     * Long read of key_gif_wait_timeout, defaulting to 2000. updateSettings stores this key with
     * optLong, so a non-numeric server value is stored as 0 rather than falling back to 2000.
     */
    @Override
    public long getGifWaitTimeout() {
        mExposedManager.markExposed("key_gif_wait_timeout");
        return mStorage != null && mStorage.contains("key_gif_wait_timeout") ? mStorage.getLong("key_gif_wait_timeout") : 2000;
    }

    /**
     * Fresh read of pb_enable, defaulting to true.
     */
    @Override
    public boolean getPbEnable() {
        mExposedManager.markExposed("pb_enable");
        return mStorage != null && mStorage.contains("pb_enable") ? mStorage.getBoolean("pb_enable") : true;
    }

    /**
     * Fresh read of show_gallery_gif_video, defaulting to false.
     */
    @Override
    public boolean getShowGalleryGIFVideo() {
        mExposedManager.markExposed("show_gallery_gif_video");
        return mStorage != null && mStorage.contains("show_gallery_gif_video") ? mStorage.getBoolean("show_gallery_gif_video") : false;
    }

    /**
     * Backed by topic_card_background. Read fresh on each call, defaulting to false.
     */
    @Override
    public boolean getShowTopicCardBackground() {
        mExposedManager.markExposed("topic_card_background");
        return mStorage != null && mStorage.contains("topic_card_background") ? mStorage.getBoolean("topic_card_background") : false;
    }

    /**
     * Values pinned at first read, keyed by setting key. Once a key is here its getter returns it
     * without consulting storage, and no shown code removes entries, so the value lasts until the
     * instance is dropped. Holds boxed Integer or Boolean for primitive keys and parsed objects
     * for config keys.
     */
    public final ConcurrentHashMap<String, Object> mStickySettings;
    public final ConcurrentHashMap<String, Object> mTransientSettings;
    /**
     * Parsed config objects keyed by setting key, so stored JSON is parsed once rather than on
     * every call. updateSettings removes a key's entry whenever it writes new JSON for that key,
     * which forces the next non-sticky call to reparse. As a ConcurrentHashMap it cannot hold null
     * values.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings;
    /**
     * Builds each Default class through a direct constructor call, chosen by exact class
     * comparison. It is handed to SettingsMigrationFactory.obtain in every fallback path of the
     * object getters. A class that is not listed gets null, so each new config key needs its
     * Default class added here.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(final Class<T> type) {
            // The == comparison matches only the exact class, so a subclass of a listed Default
            // class falls through to the null return.
            if (type == WhatsAppAnimationSettingDefault.class) {
                return (T) new WhatsAppAnimationSettingDefault();
            }
            if (type == VideoCardImprConfigDefault.class) {
                return (T) new VideoCardImprConfigDefault();
            }
            if (type == HeloViewPreloaderConfigDefault.class) {
                return (T) new HeloViewPreloaderConfigDefault();
            }
            if (type == RepostOptExperimentConfigDefault.class) {
                return (T) new RepostOptExperimentConfigDefault();
            }
            if (type == VideoLayerRefactorConfigDefault.class) {
                return (T) new VideoLayerRefactorConfigDefault();
            }
            if (type == HappeningFeedTipConfigDefault.class) {
                return (T) new HappeningFeedTipConfigDefault();
            }
            if (type == SpicyFastCommentConfigDefault.class) {
                return (T) new SpicyFastCommentConfigDefault();
            }
            if (type == CategoryListConfigDefault.class) {
                return (T) new CategoryListConfigDefault();
            }
            if (type == VideoFeedCardCategoriesConfigDefault.class) {
                return (T) new VideoFeedCardCategoriesConfigDefault();
            }
            if (type == LikeBeforeLoginConfigDefault.class) {
                return (T) new LikeBeforeLoginConfigDefault();
            }
            if (type == ImmersiveComponentSplitV2ConfigDefault.class) {
                return (T) new ImmersiveComponentSplitV2ConfigDefault();
            }
            if (type == VideoOptimizedConfigDefault.class) {
                return (T) new VideoOptimizedConfigDefault();
            }
            if (type == RefactorImageVideoCardConfigDefault.class) {
                return (T) new RefactorImageVideoCardConfigDefault();
            }
            if (type == ScrollBlockConfigDefault.class) {
                return (T) new ScrollBlockConfigDefault();
            }
            if (type == OptRemoteFrameConfigDefault.class) {
                return (T) new OptRemoteFrameConfigDefault();
            }
            if (type == FeedConsumeOptConfigDefault.class) {
                return (T) new FeedConsumeOptConfigDefault();
            }
            if (type == FeedConsumeOptV2ConfigDefault.class) {
                return (T) new FeedConsumeOptV2ConfigDefault();
            }
            if (type == ImmersiveRebrandingOptConfigDefault.class) {
                return (T) new ImmersiveRebrandingOptConfigDefault();
            }
            // Reached for any class not listed above.
            return null;
        }
    };

    /**
     * Set once in the constructor and called at the start of every getter without a null check, so
     * a null here would make every getter throw. updateSettings also asks it whether one-SP mode
     * is in use.
     */
    public ExposedManager mExposedManager;

    /**
     * Error reporter fetched through ServiceManager. Every use is null-checked, and a report never
     * changes the value a getter returns.
     */
    public IEnsure iEnsure;

    /**
     * Sticky int. The first call takes the stored value, or the default 0, and puts it in
     * mStickySettings; later calls return that boxed Integer. Example: the first call sees a
     * stored 2 and returns 2. The server then sends 4 and storage holds 4, but this instance keeps
     * returning 2.
     */
    @Override
    public int activityTopicStyle() {
        mExposedManager.markExposed("activity_topic_style");
        final int defaultInt = 0;
        // Checked before storage so the pinned value wins. The cast unboxes the Integer stored by
        // the put below.
        if (mStickySettings.containsKey("activity_topic_style")) {
            return (int) mStickySettings.get("activity_topic_style");
        }
        int targetValue;
        if (mStorage != null && mStorage.contains("activity_topic_style")) {
            targetValue = mStorage.getInt("activity_topic_style");
        } else {
            targetValue = defaultInt;
        }
        // The default is pinned too, so a key absent at first read stays 0 for this instance even
        // if the server supplies it later.
        mStickySettings.put("activity_topic_style", targetValue);
        return targetValue;
    }

    /**
     * Sticky boolean, defaulting to false. A change written by updateSettings after the first call
     * reaches storage but not this instance's answer.
     */
    @Override
    public boolean enableDownloadChangeDrawableOnClick() {
        mExposedManager.markExposed("enable_download_change_drawable_on_click");
        final boolean defaultBoolean = false;
        if (mStickySettings.containsKey("enable_download_change_drawable_on_click")) {
            return (boolean) mStickySettings.get("enable_download_change_drawable_on_click");
        }
        boolean targetValue;
        if (mStorage != null && mStorage.contains("enable_download_change_drawable_on_click")) {
            targetValue = mStorage.getBoolean("enable_download_change_drawable_on_click");
        } else {
            targetValue = defaultBoolean;
        }
        mStickySettings.put("enable_download_change_drawable_on_click", targetValue);
        return targetValue;
    }

    /**
     * Sticky boolean, defaulting to false. It is fixed at first call for the rest of the
     * instance's life.
     */
    @Override
    public boolean enableFeedArticleCardSplit() {
        mExposedManager.markExposed("enable_feed_article_card_split");
        final boolean defaultBoolean = false;
        if (mStickySettings.containsKey("enable_feed_article_card_split")) {
            return (boolean) mStickySettings.get("enable_feed_article_card_split");
        }
        boolean targetValue;
        if (mStorage != null && mStorage.contains("enable_feed_article_card_split")) {
            targetValue = mStorage.getBoolean("enable_feed_article_card_split");
        } else {
            targetValue = defaultBoolean;
        }
        mStickySettings.put("enable_feed_article_card_split", targetValue);
        return targetValue;
    }

    /**
     * Backed by enable_use_feed_preload_video and defaulting to true. It is sticky, so an absent
     * key at first read pins true even if the server later sends false.
     */
    @Override
    public boolean enableFeedVideoPreload() {
        mExposedManager.markExposed("enable_use_feed_preload_video");
        final boolean defaultBoolean = true;
        if (mStickySettings.containsKey("enable_use_feed_preload_video")) {
            return (boolean) mStickySettings.get("enable_use_feed_preload_video");
        }
        boolean targetValue;
        if (mStorage != null && mStorage.contains("enable_use_feed_preload_video")) {
            targetValue = mStorage.getBoolean("enable_use_feed_preload_video");
        } else {
            targetValue = defaultBoolean;
        }
        mStickySettings.put("enable_use_feed_preload_video", targetValue);
        return targetValue;
    }

    /**
     * Sticky boolean, defaulting to false. Resolved and pinned at the first call like the other
     * sticky flags.
     */
    @Override
    public boolean enableHomepageVideoPreload() {
        mExposedManager.markExposed("enable_homepage_video_preload");
        final boolean defaultBoolean = false;
        if (mStickySettings.containsKey("enable_homepage_video_preload")) {
            return (boolean) mStickySettings.get("enable_homepage_video_preload");
        }
        boolean targetValue;
        if (mStorage != null && mStorage.contains("enable_homepage_video_preload")) {
            targetValue = mStorage.getBoolean("enable_homepage_video_preload");
        } else {
            targetValue = defaultBoolean;
        }
        mStickySettings.put("enable_homepage_video_preload", targetValue);
        return targetValue;
    }

    /**
     * Sticky boolean, defaulting to false. Only the first resolution for
     * enable_ogc_website_show_comment_bar counts for this instance.
     */
    @Override
    public boolean enableOgcWebsiteShowCommentBar() {
        mExposedManager.markExposed("enable_ogc_website_show_comment_bar");
        final boolean defaultBoolean = false;
        if (mStickySettings.containsKey("enable_ogc_website_show_comment_bar")) {
            return (boolean) mStickySettings.get("enable_ogc_website_show_comment_bar");
        }
        boolean targetValue;
        if (mStorage != null && mStorage.contains("enable_ogc_website_show_comment_bar")) {
            targetValue = mStorage.getBoolean("enable_ogc_website_show_comment_bar");
        } else {
            targetValue = defaultBoolean;
        }
        mStickySettings.put("enable_ogc_website_show_comment_bar", targetValue);
        return targetValue;
    }

    /**
     * Sticky boolean, defaulting to false. rebrandingParam is pinned separately at its own first
     * call, so if updateSettings runs between the two first calls, the pair can come from
     * different payloads.
     */
    @Override
    public boolean enableRebranding() {
        mExposedManager.markExposed("enable_rebranding");
        final boolean defaultBoolean = false;
        if (mStickySettings.containsKey("enable_rebranding")) {
            return (boolean) mStickySettings.get("enable_rebranding");
        }
        boolean targetValue;
        if (mStorage != null && mStorage.contains("enable_rebranding")) {
            targetValue = mStorage.getBoolean("enable_rebranding");
        } else {
            targetValue = defaultBoolean;
        }
        mStickySettings.put("enable_rebranding", targetValue);
        return targetValue;
    }

    /**
     * Sticky boolean, defaulting to false. Resolved once per instance, like the other sticky
     * flags.
     */
    @Override
    public boolean enableShowSearchEntranceInVerticalImmersive() {
        mExposedManager.markExposed("enable_show_search_entrance_in_vertical_immersive");
        final boolean defaultBoolean = false;
        if (mStickySettings.containsKey("enable_show_search_entrance_in_vertical_immersive")) {
            return (boolean) mStickySettings.get("enable_show_search_entrance_in_vertical_immersive");
        }
        boolean targetValue;
        if (mStorage != null && mStorage.contains("enable_show_search_entrance_in_vertical_immersive")) {
            targetValue = mStorage.getBoolean("enable_show_search_entrance_in_vertical_immersive");
        } else {
            targetValue = defaultBoolean;
        }
        mStickySettings.put("enable_show_search_entrance_in_vertical_immersive", targetValue);
        return targetValue;
    }

    /**
     * Sticky int, defaulting to 0. updateSettings writes it with optInt, so a numeric string from
     * the server is stored as its int value.
     */
    @Override
    public int getFeedRepostRefactorStyle() {
        mExposedManager.markExposed("feed_repost_refactor_style");
        final int defaultInt = 0;
        if (mStickySettings.containsKey("feed_repost_refactor_style")) {
            return (int) mStickySettings.get("feed_repost_refactor_style");
        }
        int targetValue;
        if (mStorage != null && mStorage.contains("feed_repost_refactor_style")) {
            targetValue = mStorage.getInt("feed_repost_refactor_style");
        } else {
            targetValue = defaultInt;
        }
        mStickySettings.put("feed_repost_refactor_style", targetValue);
        return targetValue;
    }

    /**
     * Backed by multi_like_download_with_feed_show_task. Sticky boolean, defaulting to false.
     */
    @Override
    public boolean multiLikeDownloadUseFeedShowTask() {
        mExposedManager.markExposed("multi_like_download_with_feed_show_task");
        final boolean defaultBoolean = false;
        if (mStickySettings.containsKey("multi_like_download_with_feed_show_task")) {
            return (boolean) mStickySettings.get("multi_like_download_with_feed_show_task");
        }
        boolean targetValue;
        if (mStorage != null && mStorage.contains("multi_like_download_with_feed_show_task")) {
            targetValue = mStorage.getBoolean("multi_like_download_with_feed_show_task");
        } else {
            targetValue = defaultBoolean;
        }
        mStickySettings.put("multi_like_download_with_feed_show_task", targetValue);
        return targetValue;
    }

    /**
     * Backed by enable_profile_post_video_swipe_down but read and written as an int. Sticky,
     * defaulting to 0.
     */
    @Override
    public int profilePostVideoConfig() {
        mExposedManager.markExposed("enable_profile_post_video_swipe_down");
        final int defaultInt = 0;
        if (mStickySettings.containsKey("enable_profile_post_video_swipe_down")) {
            return (int) mStickySettings.get("enable_profile_post_video_swipe_down");
        }
        int targetValue;
        if (mStorage != null && mStorage.contains("enable_profile_post_video_swipe_down")) {
            targetValue = mStorage.getInt("enable_profile_post_video_swipe_down");
        } else {
            targetValue = defaultInt;
        }
        mStickySettings.put("enable_profile_post_video_swipe_down", targetValue);
        return targetValue;
    }

    /**
     * Sticky int, defaulting to 0. See enableRebranding about the two being pinned at different
     * times.
     */
    @Override
    public int rebrandingParam() {
        mExposedManager.markExposed("rebranding_param");
        final int defaultInt = 0;
        if (mStickySettings.containsKey("rebranding_param")) {
            return (int) mStickySettings.get("rebranding_param");
        }
        int targetValue;
        if (mStorage != null && mStorage.contains("rebranding_param")) {
            targetValue = mStorage.getInt("rebranding_param");
        } else {
            targetValue = defaultInt;
        }
        mStickySettings.put("rebranding_param", targetValue);
        return targetValue;
    }

    /**
     * Sticky config object. The lookup runs mStickySettings, then mCachedSettings, then a Gson
     * parse of the stored JSON text, then the ImmersiveComponentSplitV2ConfigDefault fallback. The
     * first result found is pinned, so every later call and every caller gets the same object
     * reference.
     */
    @Override
    public ImmersiveComponentSplitV2Config enableImmersiveComponentSplitV2() {
        mExposedManager.markExposed("enable_immersive_component_split_v2");
        // A sticky hit skips the cache and storage, so the cache eviction updateSettings performs
        // for this key does not change what this getter returns.
        if (mStickySettings.containsKey("enable_immersive_component_split_v2")) {
            return (ImmersiveComponentSplitV2Config) mStickySettings.get("enable_immersive_component_split_v2");
        }
        ImmersiveComponentSplitV2Config targetValue = null;
        String value;
        // ConcurrentHashMap never stores null, so a null from get after containsKey means the
        // entry was removed in between, which updateSettings does for this key. The default is
        // used and the case is reported.
        if (mCachedSettings.containsKey("enable_immersive_component_split_v2")) {
            targetValue = (ImmersiveComponentSplitV2Config) mCachedSettings.get("enable_immersive_component_split_v2");
            if (targetValue == null) {
                targetValue = SettingsMigrationFactory.obtain(ImmersiveComponentSplitV2ConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "enable_immersive_component_split_v2");
                }
            }
        } else {
            // Cache miss: parse the stored text. updateSettings writes it with optString, so a
            // nested JSON object arrives here as its JSON string form.
            if (mStorage != null && mStorage.contains("enable_immersive_component_split_v2")) {
                value = mStorage.getString("enable_immersive_component_split_v2");
                try {
                    // The anonymous TypeToken passes the full target type to Gson. Parsing runs
                    // only on a miss, so at most once per instance for sticky getters like this
                    // one.
                    targetValue = GSON.fromJson(value, new TypeToken<ImmersiveComponentSplitV2Config>() {}.getType());
                } catch (Exception e) {
                    // A parse failure does not propagate. The default is used, the error and the
                    // offending text are reported, and a non-null default is cached below, so the
                    // bad text is not parsed again until updateSettings replaces it.
                    targetValue = SettingsMigrationFactory.obtain(ImmersiveComponentSplitV2ConfigDefault.class, mInstanceCreator).getDefault();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value);
                    }
                    e.printStackTrace();
                }
            } else {
                // Key absent or storage null: the default is used, and it is cached below when
                // non-null, just like a parsed value.
                targetValue = SettingsMigrationFactory.obtain(ImmersiveComponentSplitV2ConfigDefault.class, mInstanceCreator).getDefault();
            }
            // Gson can return null without throwing, for example for stored JSON null. That case
            // takes the else branch, which uses the default without caching it, so a non-sticky
            // getter would parse again on its next call.
            if (targetValue != null) {
                mCachedSettings.put("enable_immersive_component_split_v2", targetValue);
            } else {
                targetValue = SettingsMigrationFactory.obtain(ImmersiveComponentSplitV2ConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "key = enable_immersive_component_split_v2");
                }
            }
        }
        // Pins whatever was chosen above, including a default, so even a default lasts for this
        // instance's lifetime.
        if (targetValue != null) {
            mStickySettings.put("enable_immersive_component_split_v2", targetValue);
        }
        return targetValue;
    }

    /**
     * Same lookup chain as enableImmersiveComponentSplitV2, for key feed_consume_opt with
     * FeedConsumeOptConfigDefault as fallback. The result is sticky, so a feed_consume_opt that
     * updateSettings writes after the first call is stored but never returned by this instance.
     */
    @Override
    public FeedConsumeOptConfig feedConsumeOptConfig() {
        mExposedManager.markExposed("feed_consume_opt");
        if (mStickySettings.containsKey("feed_consume_opt")) {
            return (FeedConsumeOptConfig) mStickySettings.get("feed_consume_opt");
        }
        FeedConsumeOptConfig targetValue = null;
        String value;
        if (mCachedSettings.containsKey("feed_consume_opt")) {
            targetValue = (FeedConsumeOptConfig) mCachedSettings.get("feed_consume_opt");
            if (targetValue == null) {
                targetValue = SettingsMigrationFactory.obtain(FeedConsumeOptConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "feed_consume_opt");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("feed_consume_opt")) {
                value = mStorage.getString("feed_consume_opt");
                try {
                    // Stored text that does not fit FeedConsumeOptConfig makes Gson throw, which
                    // leads to the default below rather than a partly filled object.
                    targetValue = GSON.fromJson(value, new TypeToken<FeedConsumeOptConfig>() {}.getType());
                } catch (Exception e) {
                    targetValue = SettingsMigrationFactory.obtain(FeedConsumeOptConfigDefault.class, mInstanceCreator).getDefault();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value);
                    }
                    e.printStackTrace();
                }
            } else {
                targetValue = SettingsMigrationFactory.obtain(FeedConsumeOptConfigDefault.class, mInstanceCreator).getDefault();
            }
            if (targetValue != null) {
                mCachedSettings.put("feed_consume_opt", targetValue);
            } else {
                targetValue = SettingsMigrationFactory.obtain(FeedConsumeOptConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "key = feed_consume_opt");
                }
            }
        }
        if (targetValue != null) {
            mStickySettings.put("feed_consume_opt", targetValue);
        }
        return targetValue;
    }

    /**
     * Separate key from feed_consume_opt, with its own cache and sticky entries. Each of the two
     * is pinned at its own first call, independently of the other.
     */
    @Override
    public FeedConsumeOptV2Config feedConsumeOptV2Config() {
        mExposedManager.markExposed("feed_consume_opt_v2");
        if (mStickySettings.containsKey("feed_consume_opt_v2")) {
            return (FeedConsumeOptV2Config) mStickySettings.get("feed_consume_opt_v2");
        }
        FeedConsumeOptV2Config targetValue = null;
        String value;
        if (mCachedSettings.containsKey("feed_consume_opt_v2")) {
            targetValue = (FeedConsumeOptV2Config) mCachedSettings.get("feed_consume_opt_v2");
            if (targetValue == null) {
                targetValue = SettingsMigrationFactory.obtain(FeedConsumeOptV2ConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "feed_consume_opt_v2");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("feed_consume_opt_v2")) {
                value = mStorage.getString("feed_consume_opt_v2");
                try {
                    targetValue = GSON.fromJson(value, new TypeToken<FeedConsumeOptV2Config>() {}.getType());
                } catch (Exception e) {
                    targetValue = SettingsMigrationFactory.obtain(FeedConsumeOptV2ConfigDefault.class, mInstanceCreator).getDefault();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value);
                    }
                    e.printStackTrace();
                }
            } else {
                targetValue = SettingsMigrationFactory.obtain(FeedConsumeOptV2ConfigDefault.class, mInstanceCreator).getDefault();
            }
            if (targetValue != null) {
                mCachedSettings.put("feed_consume_opt_v2", targetValue);
            } else {
                targetValue = SettingsMigrationFactory.obtain(FeedConsumeOptV2ConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "key = feed_consume_opt_v2");
                }
            }
        }
        if (targetValue != null) {
            mStickySettings.put("feed_consume_opt_v2", targetValue);
        }
        return targetValue;
    }

    /**
     * Sticky List<String> parsed from the JSON array text under
     * fast_comment_support_category_list, with CategoryListConfigDefault as fallback. Example:
     * stored text ["a","b"] yields a two-element list; stored text holding a JSON object fails the
     * parse and yields the default. The same list instance is returned on every call.
     */
    @Override
    public List<String> getFastCommentSupportCategoryList() {
        mExposedManager.markExposed("fast_comment_support_category_list");
        if (mStickySettings.containsKey("fast_comment_support_category_list")) {
            return (List<String>) mStickySettings.get("fast_comment_support_category_list");
        }
        List<String> targetValue = null;
        String value;
        if (mCachedSettings.containsKey("fast_comment_support_category_list")) {
            targetValue = (List<String>) mCachedSettings.get("fast_comment_support_category_list");
            if (targetValue == null) {
                targetValue = SettingsMigrationFactory.obtain(CategoryListConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "fast_comment_support_category_list");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("fast_comment_support_category_list")) {
                value = mStorage.getString("fast_comment_support_category_list");
                try {
                    // The element type carried by this TypeToken is what lets Gson build a
                    // List<String> rather than a raw list.
                    targetValue = GSON.fromJson(value, new TypeToken<List<String>>() {}.getType());
                } catch (Exception e) {
                    targetValue = SettingsMigrationFactory.obtain(CategoryListConfigDefault.class, mInstanceCreator).getDefault();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value);
                    }
                    e.printStackTrace();
                }
            } else {
                targetValue = SettingsMigrationFactory.obtain(CategoryListConfigDefault.class, mInstanceCreator).getDefault();
            }
            if (targetValue != null) {
                mCachedSettings.put("fast_comment_support_category_list", targetValue);
            } else {
                targetValue = SettingsMigrationFactory.obtain(CategoryListConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "key = fast_comment_support_category_list");
                }
            }
        }
        if (targetValue != null) {
            mStickySettings.put("fast_comment_support_category_list", targetValue);
        }
        return targetValue;
    }

    /**
     * Not sticky: there is no mStickySettings check or put. After updateSettings writes
     * spicy_fast_comment_config and evicts its cache entry, the next call reparses and returns the
     * new object. Between updates it returns the same cached instance.
     */
    @Override
    public SpicyFastCommentConfig getFeedBusinessFastCommentConfig() {
        mExposedManager.markExposed("spicy_fast_comment_config");
        SpicyFastCommentConfig targetValue = null;
        String value;
        // For non-sticky keys this cache is the only memo, so its eviction in updateSettings is
        // what makes server changes visible.
        if (mCachedSettings.containsKey("spicy_fast_comment_config")) {
            targetValue = (SpicyFastCommentConfig) mCachedSettings.get("spicy_fast_comment_config");
            if (targetValue == null) {
                targetValue = SettingsMigrationFactory.obtain(SpicyFastCommentConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "spicy_fast_comment_config");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("spicy_fast_comment_config")) {
                value = mStorage.getString("spicy_fast_comment_config");
                try {
                    targetValue = GSON.fromJson(value, new TypeToken<SpicyFastCommentConfig>() {}.getType());
                } catch (Exception e) {
                    targetValue = SettingsMigrationFactory.obtain(SpicyFastCommentConfigDefault.class, mInstanceCreator).getDefault();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value);
                    }
                    e.printStackTrace();
                }
            } else {
                targetValue = SettingsMigrationFactory.obtain(SpicyFastCommentConfigDefault.class, mInstanceCreator).getDefault();
            }
            if (targetValue != null) {
                mCachedSettings.put("spicy_fast_comment_config", targetValue);
            } else {
                targetValue = SettingsMigrationFactory.obtain(SpicyFastCommentConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "key = spicy_fast_comment_config");
                }
            }
        }
        // Returns without pinning, whereas the sticky getters put the result into mStickySettings
        // at this point.
        return targetValue;
    }

    /**
     * Not sticky. It follows server updates to happening_tip_show_config after each cache
     * eviction, and falls back to HappeningFeedTipConfigDefault on a missing key, failed parse or
     * null result.
     */
    @Override
    public HappeningFeedTipConfig getHappeningFeedTipConfig() {
        mExposedManager.markExposed("happening_tip_show_config");
        HappeningFeedTipConfig targetValue = null;
        String value;
        if (mCachedSettings.containsKey("happening_tip_show_config")) {
            targetValue = (HappeningFeedTipConfig) mCachedSettings.get("happening_tip_show_config");
            if (targetValue == null) {
                targetValue = SettingsMigrationFactory.obtain(HappeningFeedTipConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "happening_tip_show_config");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("happening_tip_show_config")) {
                value = mStorage.getString("happening_tip_show_config");
                try {
                    targetValue = GSON.fromJson(value, new TypeToken<HappeningFeedTipConfig>() {}.getType());
                } catch (Exception e) {
                    targetValue = SettingsMigrationFactory.obtain(HappeningFeedTipConfigDefault.class, mInstanceCreator).getDefault();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value);
                    }
                    e.printStackTrace();
                }
            } else {
                targetValue = SettingsMigrationFactory.obtain(HappeningFeedTipConfigDefault.class, mInstanceCreator).getDefault();
            }
            if (targetValue != null) {
                mCachedSettings.put("happening_tip_show_config", targetValue);
            } else {
                targetValue = SettingsMigrationFactory.obtain(HappeningFeedTipConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "key = happening_tip_show_config");
                }
            }
        }
        // Either the cached parse or a default; a default chosen after a null parse result is not
        // cached, so the next call reads storage again.
        return targetValue;
    }

    /**
     * Sticky config for key enable_opt_remote_first_frame, with OptRemoteFrameConfigDefault as
     * fallback. The first resolved object is kept, so server changes after the first call need a
     * new instance to take effect.
     */
    @Override
    public OptRemoteFrameConfig getOptRemoteFrameConfig() {
        mExposedManager.markExposed("enable_opt_remote_first_frame");
        if (mStickySettings.containsKey("enable_opt_remote_first_frame")) {
            return (OptRemoteFrameConfig) mStickySettings.get("enable_opt_remote_first_frame");
        }
        OptRemoteFrameConfig targetValue = null;
        String value;
        if (mCachedSettings.containsKey("enable_opt_remote_first_frame")) {
            targetValue = (OptRemoteFrameConfig) mCachedSettings.get("enable_opt_remote_first_frame");
            if (targetValue == null) {
                targetValue = SettingsMigrationFactory.obtain(OptRemoteFrameConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "enable_opt_remote_first_frame");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("enable_opt_remote_first_frame")) {
                value = mStorage.getString("enable_opt_remote_first_frame");
                try {
                    targetValue = GSON.fromJson(value, new TypeToken<OptRemoteFrameConfig>() {}.getType());
                } catch (Exception e) {
                    targetValue = SettingsMigrationFactory.obtain(OptRemoteFrameConfigDefault.class, mInstanceCreator).getDefault();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value);
                    }
                    e.printStackTrace();
                }
            } else {
                targetValue = SettingsMigrationFactory.obtain(OptRemoteFrameConfigDefault.class, mInstanceCreator).getDefault();
            }
            if (targetValue != null) {
                mCachedSettings.put("enable_opt_remote_first_frame", targetValue);
            } else {
                targetValue = SettingsMigrationFactory.obtain(OptRemoteFrameConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "key = enable_opt_remote_first_frame");
                }
            }
        }
        if (targetValue != null) {
            mStickySettings.put("enable_opt_remote_first_frame", targetValue);
        }
        return targetValue;
    }

    /**
     * Sticky config for repost_opt_experiment_config. updateSettings updates storage and evicts
     * the cache, but a pinned value takes precedence over both.
     */
    @Override
    public RepostOptExperimentConfig getRepostOptExperimentConfig() {
        mExposedManager.markExposed("repost_opt_experiment_config");
        if (mStickySettings.containsKey("repost_opt_experiment_config")) {
            return (RepostOptExperimentConfig) mStickySettings.get("repost_opt_experiment_config");
        }
        RepostOptExperimentConfig targetValue = null;
        String value;
        if (mCachedSettings.containsKey("repost_opt_experiment_config")) {
            targetValue = (RepostOptExperimentConfig) mCachedSettings.get("repost_opt_experiment_config");
            if (targetValue == null) {
                targetValue = SettingsMigrationFactory.obtain(RepostOptExperimentConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "repost_opt_experiment_config");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("repost_opt_experiment_config")) {
                value = mStorage.getString("repost_opt_experiment_config");
                try {
                    targetValue = GSON.fromJson(value, new TypeToken<RepostOptExperimentConfig>() {}.getType());
                } catch (Exception e) {
                    targetValue = SettingsMigrationFactory.obtain(RepostOptExperimentConfigDefault.class, mInstanceCreator).getDefault();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value);
                    }
                    e.printStackTrace();
                }
            } else {
                targetValue = SettingsMigrationFactory.obtain(RepostOptExperimentConfigDefault.class, mInstanceCreator).getDefault();
            }
            if (targetValue != null) {
                mCachedSettings.put("repost_opt_experiment_config", targetValue);
            } else {
                targetValue = SettingsMigrationFactory.obtain(RepostOptExperimentConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "key = repost_opt_experiment_config");
                }
            }
        }
        if (targetValue != null) {
            mStickySettings.put("repost_opt_experiment_config", targetValue);
        }
        return targetValue;
    }

    /**
     * Sticky List<String> for support_use_new_video_feed_card_categories, with
     * VideoFeedCardCategoriesConfigDefault as fallback. It resolves like
     * getFastCommentSupportCategoryList but under its own key and default.
     */
    @Override
    public List<String> getUseNewFeedVideoCardCategories() {
        mExposedManager.markExposed("support_use_new_video_feed_card_categories");
        if (mStickySettings.containsKey("support_use_new_video_feed_card_categories")) {
            return (List<String>) mStickySettings.get("support_use_new_video_feed_card_categories");
        }
        List<String> targetValue = null;
        String value;
        if (mCachedSettings.containsKey("support_use_new_video_feed_card_categories")) {
            targetValue = (List<String>) mCachedSettings.get("support_use_new_video_feed_card_categories");
            if (targetValue == null) {
                targetValue = SettingsMigrationFactory.obtain(VideoFeedCardCategoriesConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "support_use_new_video_feed_card_categories");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("support_use_new_video_feed_card_categories")) {
                value = mStorage.getString("support_use_new_video_feed_card_categories");
                try {
                    targetValue = GSON.fromJson(value, new TypeToken<List<String>>() {}.getType());
                } catch (Exception e) {
                    targetValue = SettingsMigrationFactory.obtain(VideoFeedCardCategoriesConfigDefault.class, mInstanceCreator).getDefault();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value);
                    }
                    e.printStackTrace();
                }
            } else {
                targetValue = SettingsMigrationFactory.obtain(VideoFeedCardCategoriesConfigDefault.class, mInstanceCreator).getDefault();
            }
            if (targetValue != null) {
                mCachedSettings.put("support_use_new_video_feed_card_categories", targetValue);
            } else {
                targetValue = SettingsMigrationFactory.obtain(VideoFeedCardCategoriesConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "key = support_use_new_video_feed_card_categories");
                }
            }
        }
        if (targetValue != null) {
            mStickySettings.put("support_use_new_video_feed_card_categories", targetValue);
        }
        return targetValue;
    }

    /**
     * Not sticky. It returns the cached parse of buzz_video_card_impr_config until updateSettings
     * evicts it, then reparses on the next call.
     */
    @Override
    public VideoCardImprConfig getVideoCardImprConfig() {
        mExposedManager.markExposed("buzz_video_card_impr_config");
        VideoCardImprConfig targetValue = null;
        String value;
        if (mCachedSettings.containsKey("buzz_video_card_impr_config")) {
            targetValue = (VideoCardImprConfig) mCachedSettings.get("buzz_video_card_impr_config");
            if (targetValue == null) {
                targetValue = SettingsMigrationFactory.obtain(VideoCardImprConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "buzz_video_card_impr_config");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("buzz_video_card_impr_config")) {
                value = mStorage.getString("buzz_video_card_impr_config");
                try {
                    targetValue = GSON.fromJson(value, new TypeToken<VideoCardImprConfig>() {}.getType());
                } catch (Exception e) {
                    targetValue = SettingsMigrationFactory.obtain(VideoCardImprConfigDefault.class, mInstanceCreator).getDefault();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value);
                    }
                    e.printStackTrace();
                }
            } else {
                targetValue = SettingsMigrationFactory.obtain(VideoCardImprConfigDefault.class, mInstanceCreator).getDefault();
            }
            if (targetValue != null) {
                mCachedSettings.put("buzz_video_card_impr_config", targetValue);
            } else {
                targetValue = SettingsMigrationFactory.obtain(VideoCardImprConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "key = buzz_video_card_impr_config");
                }
            }
        }
        // Unpinned result: a later updateSettings for this key can change what the next call
        // returns.
        return targetValue;
    }

    /**
     * Not sticky; video_optimized_config is reparsed after each eviction by updateSettings, with
     * VideoOptimizedConfigDefault as fallback.
     */
    @Override
    public VideoOptimizedConfig getVideoOptimizedConfig() {
        mExposedManager.markExposed("video_optimized_config");
        VideoOptimizedConfig targetValue = null;
        String value;
        if (mCachedSettings.containsKey("video_optimized_config")) {
            targetValue = (VideoOptimizedConfig) mCachedSettings.get("video_optimized_config");
            if (targetValue == null) {
                targetValue = SettingsMigrationFactory.obtain(VideoOptimizedConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "video_optimized_config");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("video_optimized_config")) {
                value = mStorage.getString("video_optimized_config");
                try {
                    targetValue = GSON.fromJson(value, new TypeToken<VideoOptimizedConfig>() {}.getType());
                } catch (Exception e) {
                    targetValue = SettingsMigrationFactory.obtain(VideoOptimizedConfigDefault.class, mInstanceCreator).getDefault();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value);
                    }
                    e.printStackTrace();
                }
            } else {
                targetValue = SettingsMigrationFactory.obtain(VideoOptimizedConfigDefault.class, mInstanceCreator).getDefault();
            }
            if (targetValue != null) {
                mCachedSettings.put("video_optimized_config", targetValue);
            } else {
                targetValue = SettingsMigrationFactory.obtain(VideoOptimizedConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "key = video_optimized_config");
                }
            }
        }
        return targetValue;
    }

    /**
     * Not sticky, and its storage key does not match the method name. updateSettings writes and
     * evicts that same key, so both must be renamed together.
     */
    @Override
    public WhatsAppAnimationSetting getWhatsAppAnimationSetting() {
        mExposedManager.markExposed("whats_app_icon_animation_strategy");
        WhatsAppAnimationSetting targetValue = null;
        String value;
        if (mCachedSettings.containsKey("whats_app_icon_animation_strategy")) {
            targetValue = (WhatsAppAnimationSetting) mCachedSettings.get("whats_app_icon_animation_strategy");
            if (targetValue == null) {
                targetValue = SettingsMigrationFactory.obtain(WhatsAppAnimationSettingDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "whats_app_icon_animation_strategy");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("whats_app_icon_animation_strategy")) {
                value = mStorage.getString("whats_app_icon_animation_strategy");
                try {
                    targetValue = GSON.fromJson(value, new TypeToken<WhatsAppAnimationSetting>() {}.getType());
                } catch (Exception e) {
                    targetValue = SettingsMigrationFactory.obtain(WhatsAppAnimationSettingDefault.class, mInstanceCreator).getDefault();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value);
                    }
                    e.printStackTrace();
                }
            } else {
                targetValue = SettingsMigrationFactory.obtain(WhatsAppAnimationSettingDefault.class, mInstanceCreator).getDefault();
            }
            if (targetValue != null) {
                mCachedSettings.put("whats_app_icon_animation_strategy", targetValue);
            } else {
                targetValue = SettingsMigrationFactory.obtain(WhatsAppAnimationSettingDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "key = whats_app_icon_animation_strategy");
                }
            }
        }
        return targetValue;
    }

    /**
     * Sticky config for helo_view_preloader_setting, with HeloViewPreloaderConfigDefault as
     * fallback. Resolved at first call and fixed afterwards.
     */
    @Override
    public HeloViewPreloaderConfig heloViewPreloaderSetting() {
        mExposedManager.markExposed("helo_view_preloader_setting");
        if (mStickySettings.containsKey("helo_view_preloader_setting")) {
            return (HeloViewPreloaderConfig) mStickySettings.get("helo_view_preloader_setting");
        }
        HeloViewPreloaderConfig targetValue = null;
        String value;
        if (mCachedSettings.containsKey("helo_view_preloader_setting")) {
            targetValue = (HeloViewPreloaderConfig) mCachedSettings.get("helo_view_preloader_setting");
            if (targetValue == null) {
                targetValue = SettingsMigrationFactory.obtain(HeloViewPreloaderConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "helo_view_preloader_setting");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("helo_view_preloader_setting")) {
                value = mStorage.getString("helo_view_preloader_setting");
                try {
                    targetValue = GSON.fromJson(value, new TypeToken<HeloViewPreloaderConfig>() {}.getType());
                } catch (Exception e) {
                    targetValue = SettingsMigrationFactory.obtain(HeloViewPreloaderConfigDefault.class, mInstanceCreator).getDefault();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value);
                    }
                    e.printStackTrace();
                }
            } else {
                targetValue = SettingsMigrationFactory.obtain(HeloViewPreloaderConfigDefault.class, mInstanceCreator).getDefault();
            }
            if (targetValue != null) {
                mCachedSettings.put("helo_view_preloader_setting", targetValue);
            } else {
                targetValue = SettingsMigrationFactory.obtain(HeloViewPreloaderConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "key = helo_view_preloader_setting");
                }
            }
        }
        if (targetValue != null) {
            mStickySettings.put("helo_view_preloader_setting", targetValue);
        }
        return targetValue;
    }

    /**
     * Sticky config for immersive_rebranding_opt. Its cache entry is evicted by updateSettings,
     * but once pinned the sticky entry decides the result.
     */
    @Override
    public ImmersiveRebrandingOptConfig immersiveRebrandingOptConfig() {
        mExposedManager.markExposed("immersive_rebranding_opt");
        if (mStickySettings.containsKey("immersive_rebranding_opt")) {
            return (ImmersiveRebrandingOptConfig) mStickySettings.get("immersive_rebranding_opt");
        }
        ImmersiveRebrandingOptConfig targetValue = null;
        String value;
        if (mCachedSettings.containsKey("immersive_rebranding_opt")) {
            targetValue = (ImmersiveRebrandingOptConfig) mCachedSettings.get("immersive_rebranding_opt");
            if (targetValue == null) {
                targetValue = SettingsMigrationFactory.obtain(ImmersiveRebrandingOptConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "immersive_rebranding_opt");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("immersive_rebranding_opt")) {
                value = mStorage.getString("immersive_rebranding_opt");
                try {
                    targetValue = GSON.fromJson(value, new TypeToken<ImmersiveRebrandingOptConfig>() {}.getType());
                } catch (Exception e) {
                    targetValue = SettingsMigrationFactory.obtain(ImmersiveRebrandingOptConfigDefault.class, mInstanceCreator).getDefault();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value);
                    }
                    e.printStackTrace();
                }
            } else {
                targetValue = SettingsMigrationFactory.obtain(ImmersiveRebrandingOptConfigDefault.class, mInstanceCreator).getDefault();
            }
            if (targetValue != null) {
                mCachedSettings.put("immersive_rebranding_opt", targetValue);
            } else {
                targetValue = SettingsMigrationFactory.obtain(ImmersiveRebrandingOptConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "key = immersive_rebranding_opt");
                }
            }
        }
        if (targetValue != null) {
            mStickySettings.put("immersive_rebranding_opt", targetValue);
        }
        return targetValue;
    }

    /**
     * Returns a VideoLayerRefactorConfig object, not a boolean, and it is not sticky, so it
     * follows each server update to enable_video_layer_refactor after the cache entry is evicted.
     */
    @Override
    public VideoLayerRefactorConfig isEnableVideoLayerRefactor() {
        mExposedManager.markExposed("enable_video_layer_refactor");
        VideoLayerRefactorConfig targetValue = null;
        String value;
        if (mCachedSettings.containsKey("enable_video_layer_refactor")) {
            targetValue = (VideoLayerRefactorConfig) mCachedSettings.get("enable_video_layer_refactor");
            if (targetValue == null) {
                targetValue = SettingsMigrationFactory.obtain(VideoLayerRefactorConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "enable_video_layer_refactor");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("enable_video_layer_refactor")) {
                value = mStorage.getString("enable_video_layer_refactor");
                try {
                    targetValue = GSON.fromJson(value, new TypeToken<VideoLayerRefactorConfig>() {}.getType());
                } catch (Exception e) {
                    targetValue = SettingsMigrationFactory.obtain(VideoLayerRefactorConfigDefault.class, mInstanceCreator).getDefault();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value);
                    }
                    e.printStackTrace();
                }
            } else {
                targetValue = SettingsMigrationFactory.obtain(VideoLayerRefactorConfigDefault.class, mInstanceCreator).getDefault();
            }
            if (targetValue != null) {
                mCachedSettings.put("enable_video_layer_refactor", targetValue);
            } else {
                targetValue = SettingsMigrationFactory.obtain(VideoLayerRefactorConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "key = enable_video_layer_refactor");
                }
            }
        }
        // No sticky put follows, so this method's result can change within one instance's
        // lifetime.
        return targetValue;
    }

    /**
     * Backed by enable_like_before_login. Not sticky; a parse failure or null result gives
     * LikeBeforeLoginConfigDefault's default.
     */
    @Override
    public LikeBeforeLoginConfig likeBeforeLoginConfig() {
        mExposedManager.markExposed("enable_like_before_login");
        LikeBeforeLoginConfig targetValue = null;
        String value;
        if (mCachedSettings.containsKey("enable_like_before_login")) {
            targetValue = (LikeBeforeLoginConfig) mCachedSettings.get("enable_like_before_login");
            if (targetValue == null) {
                targetValue = SettingsMigrationFactory.obtain(LikeBeforeLoginConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "enable_like_before_login");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("enable_like_before_login")) {
                value = mStorage.getString("enable_like_before_login");
                try {
                    targetValue = GSON.fromJson(value, new TypeToken<LikeBeforeLoginConfig>() {}.getType());
                } catch (Exception e) {
                    targetValue = SettingsMigrationFactory.obtain(LikeBeforeLoginConfigDefault.class, mInstanceCreator).getDefault();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value);
                    }
                    e.printStackTrace();
                }
            } else {
                targetValue = SettingsMigrationFactory.obtain(LikeBeforeLoginConfigDefault.class, mInstanceCreator).getDefault();
            }
            if (targetValue != null) {
                mCachedSettings.put("enable_like_before_login", targetValue);
            } else {
                targetValue = SettingsMigrationFactory.obtain(LikeBeforeLoginConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "key = enable_like_before_login");
                }
            }
        }
        return targetValue;
    }

    /**
     * Sticky config for refactor_image_video_card_in_section2_config, with
     * RefactorImageVideoCardConfigDefault as fallback. Only the first resolution counts for this
     * instance.
     */
    @Override
    public RefactorImageVideoCardConfig refactorImageVideoCardInSection2Config() {
        mExposedManager.markExposed("refactor_image_video_card_in_section2_config");
        if (mStickySettings.containsKey("refactor_image_video_card_in_section2_config")) {
            return (RefactorImageVideoCardConfig) mStickySettings.get("refactor_image_video_card_in_section2_config");
        }
        RefactorImageVideoCardConfig targetValue = null;
        String value;
        if (mCachedSettings.containsKey("refactor_image_video_card_in_section2_config")) {
            targetValue = (RefactorImageVideoCardConfig) mCachedSettings.get("refactor_image_video_card_in_section2_config");
            if (targetValue == null) {
                targetValue = SettingsMigrationFactory.obtain(RefactorImageVideoCardConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "refactor_image_video_card_in_section2_config");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("refactor_image_video_card_in_section2_config")) {
                value = mStorage.getString("refactor_image_video_card_in_section2_config");
                try {
                    targetValue = GSON.fromJson(value, new TypeToken<RefactorImageVideoCardConfig>() {}.getType());
                } catch (Exception e) {
                    targetValue = SettingsMigrationFactory.obtain(RefactorImageVideoCardConfigDefault.class, mInstanceCreator).getDefault();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value);
                    }
                    e.printStackTrace();
                }
            } else {
                targetValue = SettingsMigrationFactory.obtain(RefactorImageVideoCardConfigDefault.class, mInstanceCreator).getDefault();
            }
            if (targetValue != null) {
                mCachedSettings.put("refactor_image_video_card_in_section2_config", targetValue);
            } else {
                targetValue = SettingsMigrationFactory.obtain(RefactorImageVideoCardConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "key = refactor_image_video_card_in_section2_config");
                }
            }
        }
        if (targetValue != null) {
            mStickySettings.put("refactor_image_video_card_in_section2_config", targetValue);
        }
        return targetValue;
    }

    /**
     * Backed by scroll_gc_block_config, a key that differs from the method name. Sticky, with
     * ScrollBlockConfigDefault as fallback.
     */
    @Override
    public ScrollBlockConfig scrollBlockConfig() {
        mExposedManager.markExposed("scroll_gc_block_config");
        if (mStickySettings.containsKey("scroll_gc_block_config")) {
            return (ScrollBlockConfig) mStickySettings.get("scroll_gc_block_config");
        }
        ScrollBlockConfig targetValue = null;
        String value;
        if (mCachedSettings.containsKey("scroll_gc_block_config")) {
            targetValue = (ScrollBlockConfig) mCachedSettings.get("scroll_gc_block_config");
            if (targetValue == null) {
                targetValue = SettingsMigrationFactory.obtain(ScrollBlockConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "scroll_gc_block_config");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("scroll_gc_block_config")) {
                value = mStorage.getString("scroll_gc_block_config");
                try {
                    targetValue = GSON.fromJson(value, new TypeToken<ScrollBlockConfig>() {}.getType());
                } catch (Exception e) {
                    targetValue = SettingsMigrationFactory.obtain(ScrollBlockConfigDefault.class, mInstanceCreator).getDefault();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value);
                    }
                    e.printStackTrace();
                }
            } else {
                targetValue = SettingsMigrationFactory.obtain(ScrollBlockConfigDefault.class, mInstanceCreator).getDefault();
            }
            if (targetValue != null) {
                mCachedSettings.put("scroll_gc_block_config", targetValue);
            } else {
                targetValue = SettingsMigrationFactory.obtain(ScrollBlockConfigDefault.class, mInstanceCreator).getDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "key = scroll_gc_block_config");
                }
            }
        }
        if (targetValue != null) {
            mStickySettings.put("scroll_gc_block_config", targetValue);
        }
        // The pinned object from the put above is what every later call returns.
        return targetValue;
    }


    /**
     * Starts with empty maps, so each getter's first call reads storage or the default.
     * ExposedManager and IEnsure are fetched once here and shared by all methods. storage may be
     * null; see mStorage.
     */
    public IFeedLaunchSettings$$Impl(SettingsStorage storage) {
        mStickySettings = new ConcurrentHashMap<>();
        mTransientSettings = new ConcurrentHashMap<>();
        mCachedSettings = new ConcurrentHashMap<>();
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        // Every later use of iEnsure is null-checked, so a null here only disables reporting.
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    /**
     * Applies a settings payload to storage. With non-null data it writes each recognised key
     * present in the JSON; with null data it may first load a cached payload through the branches
     * below and then apply that. Writing ends with apply() and saving the payload's token.
     */
    @Override
    public void updateSettings(SettingsData data) {
        // The version, token and migration checks below all use the same key string with this
        // holder.
        SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        // Without new data, fall back to the cached settings when the stored version differs or a reload is still due
        if (data == null) {
            // On a version mismatch the cached payload is reloaded without any token check.
            if (VERSION != spHolder.getVersion("launch_opt_settings_com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings")) {
                data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).load("");
                try {
                    // In one-SP mode the version is saved only when the load returned data, so a
                    // load that returned null is retried on the next null-data call. Otherwise the
                    // version is saved whether or not data was loaded.
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (null != data) {
                            spHolder.saveVersion("launch_opt_settings_com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings", VERSION);
                        }
                    } else {
                        spHolder.saveVersion("launch_opt_settings_com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings", VERSION);
                    }
                } catch (Throwable t) {
                    // If the mode check throws, the version is saved only when data was loaded, as
                    // in the one-SP branch, and the failure is reported.
                    if (null != data) {
                        spHolder.saveVersion("launch_opt_settings_com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                    }
                }
            } else {
                // Versions match: the cached payload is reloaded only when isTokenEqual reports a
                // match for the token argument given here.
                if (spHolder.isTokenEqual("launch_opt_settings_com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings", "")) {
                    data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).load("");
                } else {
                    try {
                        // Otherwise the cached payload is loaded for one-SP mode only while
                        // isMigrated is false for this key, and markMigrated is then called for
                        // the same key. A throw from the mode check is reported, and data stays as
                        // it was.
                        if (null == data && mExposedManager.isUseOneSpForAppSettings() && !spHolder.isMigrated("launch_opt_settings_com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings")) {
                            data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).load("");
                            spHolder.markMigrated("launch_opt_settings_com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings");
                        }
                    } catch (Throwable t) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                        }
                    }
                }
            }
        }
        // Both payload and storage are needed. If either is null, nothing is written and no token
        // is saved. Example: a null-data call whose version matches, whose token check fails and
        // which takes no migration load ends with data still null and changes nothing.
        if (data != null && mStorage != null) {
            SettingsData dataTemp = data;
            // A payload whose JSON is null still reaches apply() and saveToken below, so its token
            // is recorded while no values change.
            JSONObject jsonObject = dataTemp.getSettingsJson();
            if (jsonObject != null) {
                // Config keys are stored as text through optString, which turns a nested JSON
                // object into its JSON string. The cache entry is evicted so a non-sticky getter
                // reparses on its next call; sticky getters that already answered are unaffected.
                if (jsonObject.has("whats_app_icon_animation_strategy")) {
                    mStorage.putString("whats_app_icon_animation_strategy", jsonObject.optString("whats_app_icon_animation_strategy"));
                    mCachedSettings.remove("whats_app_icon_animation_strategy");
                }
                if (jsonObject.has("buzz_video_card_impr_config")) {
                    mStorage.putString("buzz_video_card_impr_config", jsonObject.optString("buzz_video_card_impr_config"));
                    mCachedSettings.remove("buzz_video_card_impr_config");
                }
                if (jsonObject.has("helo_view_preloader_setting")) {
                    mStorage.putString("helo_view_preloader_setting", jsonObject.optString("helo_view_preloader_setting"));
                    mCachedSettings.remove("helo_view_preloader_setting");
                }
                // Booleans go through SettingsJsonReader.optBoolean. Only keys present in the
                // payload are written, so an omitted key keeps its old stored value rather than
                // reverting to the getter's default.
                if (jsonObject.has("show_gallery_gif_video")) {
                    final boolean targetValue = SettingsJsonReader.optBoolean(jsonObject, "show_gallery_gif_video");
                    mStorage.putBoolean("show_gallery_gif_video", targetValue);
                }
                // Ints use JSONObject.optInt, which turns a numeric string such as "2" into 2 and
                // gives 0 for a value it cannot convert. That 0 is then stored and returned in
                // place of the getter's default.
                if (jsonObject.has("feed_repost_refactor_style")) {
                    final int targetValue = jsonObject.optInt("feed_repost_refactor_style");
                    mStorage.putInt("feed_repost_refactor_style", targetValue);
                }
                // Same store-then-evict step as the other config keys; mStickySettings is never
                // touched here.
                if (jsonObject.has("repost_opt_experiment_config")) {
                    mStorage.putString("repost_opt_experiment_config", jsonObject.optString("repost_opt_experiment_config"));
                    mCachedSettings.remove("repost_opt_experiment_config");
                }
                if (jsonObject.has("show_download_loading_status")) {
                    final boolean targetValue = SettingsJsonReader.optBoolean(jsonObject, "show_download_loading_status");
                    mStorage.putBoolean("show_download_loading_status", targetValue);
                }
                if (jsonObject.has("download_collect_split_enable")) {
                    final boolean targetValue = SettingsJsonReader.optBoolean(jsonObject, "download_collect_split_enable");
                    mStorage.putBoolean("download_collect_split_enable", targetValue);
                }
                if (jsonObject.has("enable_download_change_drawable_on_click")) {
                    final boolean targetValue = SettingsJsonReader.optBoolean(jsonObject, "enable_download_change_drawable_on_click");
                    mStorage.putBoolean("enable_download_change_drawable_on_click", targetValue);
                }
                if (jsonObject.has("topic_card_background")) {
                    final boolean targetValue = SettingsJsonReader.optBoolean(jsonObject, "topic_card_background");
                    mStorage.putBoolean("topic_card_background", targetValue);
                }
                // The getter for this key is not sticky, so this write and eviction change its
                // very next result.
                if (jsonObject.has("enable_video_layer_refactor")) {
                    mStorage.putString("enable_video_layer_refactor", jsonObject.optString("enable_video_layer_refactor"));
                    mCachedSettings.remove("enable_video_layer_refactor");
                }
                if (jsonObject.has("enable_use_feed_preload_video")) {
                    final boolean targetValue = SettingsJsonReader.optBoolean(jsonObject, "enable_use_feed_preload_video");
                    mStorage.putBoolean("enable_use_feed_preload_video", targetValue);
                }
                if (jsonObject.has("enable_feed_view_stub_opt")) {
                    final boolean targetValue = SettingsJsonReader.optBoolean(jsonObject, "enable_feed_view_stub_opt");
                    mStorage.putBoolean("enable_feed_view_stub_opt", targetValue);
                }
                if (jsonObject.has("feed_skeleton_enable")) {
                    final boolean targetValue = SettingsJsonReader.optBoolean(jsonObject, "feed_skeleton_enable");
                    mStorage.putBoolean("feed_skeleton_enable", targetValue);
                }
                if (jsonObject.has("happening_tip_show_config")) {
                    mStorage.putString("happening_tip_show_config", jsonObject.optString("happening_tip_show_config"));
                    mCachedSettings.remove("happening_tip_show_config");
                }
                if (jsonObject.has("pb_enable")) {
                    final boolean targetValue = SettingsJsonReader.optBoolean(jsonObject, "pb_enable");
                    mStorage.putBoolean("pb_enable", targetValue);
                }
                if (jsonObject.has("spicy_fast_comment_config")) {
                    mStorage.putString("spicy_fast_comment_config", jsonObject.optString("spicy_fast_comment_config"));
                    mCachedSettings.remove("spicy_fast_comment_config");
                }
                if (jsonObject.has("activity_topic_style")) {
                    final int targetValue = jsonObject.optInt("activity_topic_style");
                    mStorage.putInt("activity_topic_style", targetValue);
                }
                // A list key is stored as its JSON array text, for example ["x","y"], which the
                // getter parses back into a List<String>.
                if (jsonObject.has("fast_comment_support_category_list")) {
                    mStorage.putString("fast_comment_support_category_list", jsonObject.optString("fast_comment_support_category_list"));
                    mCachedSettings.remove("fast_comment_support_category_list");
                }
                // The getter re-reads this int on each call, so the new line limit applies
                // immediately.
                if (jsonObject.has("feed_text_max_lines")) {
                    final int targetValue = jsonObject.optInt("feed_text_max_lines");
                    mStorage.putInt("feed_text_max_lines", targetValue);
                }
                if (jsonObject.has("helo_publish_time_show_config")) {
                    final boolean targetValue = SettingsJsonReader.optBoolean(jsonObject, "helo_publish_time_show_config");
                    mStorage.putBoolean("helo_publish_time_show_config", targetValue);
                }
                if (jsonObject.has("support_use_new_video_feed_card_categories")) {
                    mStorage.putString("support_use_new_video_feed_card_categories", jsonObject.optString("support_use_new_video_feed_card_categories"));
                    mCachedSettings.remove("support_use_new_video_feed_card_categories");
                }
                if (jsonObject.has("enable_image_load_cancel")) {
                    final boolean targetValue = SettingsJsonReader.optBoolean(jsonObject, "enable_image_load_cancel");
                    mStorage.putBoolean("enable_image_load_cancel", targetValue);
                }
                if (jsonObject.has("enable_like_before_login")) {
                    mStorage.putString("enable_like_before_login", jsonObject.optString("enable_like_before_login"));
                    mCachedSettings.remove("enable_like_before_login");
                }
                // The only long-valued key. It is written with putLong and read back with getLong,
                // so the put and get types match.
                if (jsonObject.has("key_gif_wait_timeout")) {
                    final long targetValue = jsonObject.optLong("key_gif_wait_timeout");
                    mStorage.putLong("key_gif_wait_timeout", targetValue);
                }
                if (jsonObject.has("enable_profile_post_video_swipe_down")) {
                    final int targetValue = jsonObject.optInt("enable_profile_post_video_swipe_down");
                    mStorage.putInt("enable_profile_post_video_swipe_down", targetValue);
                }
                if (jsonObject.has("enable_immersive_component_split_v2")) {
                    mStorage.putString("enable_immersive_component_split_v2", jsonObject.optString("enable_immersive_component_split_v2"));
                    mCachedSettings.remove("enable_immersive_component_split_v2");
                }
                if (jsonObject.has("enable_homepage_video_preload")) {
                    final boolean targetValue = SettingsJsonReader.optBoolean(jsonObject, "enable_homepage_video_preload");
                    mStorage.putBoolean("enable_homepage_video_preload", targetValue);
                }
                if (jsonObject.has("video_optimized_config")) {
                    mStorage.putString("video_optimized_config", jsonObject.optString("video_optimized_config"));
                    mCachedSettings.remove("video_optimized_config");
                }
                if (jsonObject.has("enable_feed_article_card_split")) {
                    final boolean targetValue = SettingsJsonReader.optBoolean(jsonObject, "enable_feed_article_card_split");
                    mStorage.putBoolean("enable_feed_article_card_split", targetValue);
                }
                if (jsonObject.has("refactor_image_video_card_in_section2_config")) {
                    mStorage.putString("refactor_image_video_card_in_section2_config", jsonObject.optString("refactor_image_video_card_in_section2_config"));
                    mCachedSettings.remove("refactor_image_video_card_in_section2_config");
                }
                if (jsonObject.has("enable_feed_recommend_reason")) {
                    final boolean targetValue = SettingsJsonReader.optBoolean(jsonObject, "enable_feed_recommend_reason");
                    mStorage.putBoolean("enable_feed_recommend_reason", targetValue);
                }
                if (jsonObject.has("scroll_gc_block_config")) {
                    mStorage.putString("scroll_gc_block_config", jsonObject.optString("scroll_gc_block_config"));
                    mCachedSettings.remove("scroll_gc_block_config");
                }
                if (jsonObject.has("multi_like_download_with_feed_show_task")) {
                    final boolean targetValue = SettingsJsonReader.optBoolean(jsonObject, "multi_like_download_with_feed_show_task");
                    mStorage.putBoolean("multi_like_download_with_feed_show_task", targetValue);
                }
                if (jsonObject.has("enable_opt_remote_first_frame")) {
                    mStorage.putString("enable_opt_remote_first_frame", jsonObject.optString("enable_opt_remote_first_frame"));
                    mCachedSettings.remove("enable_opt_remote_first_frame");
                }
                if (jsonObject.has("enable_ogc_website_show_comment_bar")) {
                    final boolean targetValue = SettingsJsonReader.optBoolean(jsonObject, "enable_ogc_website_show_comment_bar");
                    mStorage.putBoolean("enable_ogc_website_show_comment_bar", targetValue);
                }
                if (jsonObject.has("enable_show_search_entrance_in_vertical_immersive")) {
                    final boolean targetValue = SettingsJsonReader.optBoolean(jsonObject, "enable_show_search_entrance_in_vertical_immersive");
                    mStorage.putBoolean("enable_show_search_entrance_in_vertical_immersive", targetValue);
                }
                // enableRebranding is sticky, so a new value stored here is returned only by an
                // instance that had not yet read it.
                if (jsonObject.has("enable_rebranding")) {
                    final boolean targetValue = SettingsJsonReader.optBoolean(jsonObject, "enable_rebranding");
                    mStorage.putBoolean("enable_rebranding", targetValue);
                }
                if (jsonObject.has("rebranding_param")) {
                    final int targetValue = jsonObject.optInt("rebranding_param");
                    mStorage.putInt("rebranding_param", targetValue);
                }
                // feed_consume_opt and feed_consume_opt_v2 are written and evicted independently,
                // each only when present in the payload.
                if (jsonObject.has("feed_consume_opt")) {
                    mStorage.putString("feed_consume_opt", jsonObject.optString("feed_consume_opt"));
                    mCachedSettings.remove("feed_consume_opt");
                }
                if (jsonObject.has("feed_consume_opt_v2")) {
                    mStorage.putString("feed_consume_opt_v2", jsonObject.optString("feed_consume_opt_v2"));
                    mCachedSettings.remove("feed_consume_opt_v2");
                }
                if (jsonObject.has("immersive_rebranding_opt")) {
                    mStorage.putString("immersive_rebranding_opt", jsonObject.optString("immersive_rebranding_opt"));
                    mCachedSettings.remove("immersive_rebranding_opt");
                }
            }
            // Called once after all puts of this call, even when the JSON was null or held no
            // recognised keys.
            mStorage.apply();
            // Saved after the values, under the same key string used for the version and migration
            // marks.
            spHolder.saveToken("launch_opt_settings_com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings", data.getToken());
        }
    }
}
