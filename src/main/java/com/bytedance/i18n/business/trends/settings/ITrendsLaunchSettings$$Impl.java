/*
 * Serves the trends launch settings by reading each key from a SettingsStorage with a fixed
 * default, and refills that storage from a SettingsData JSON in updateSettings. Every getter first
 * marks its key as exposed through ExposedManager. The four boolean flags are read from storage on
 * each call, while the banner config is kept as a JSON string, parsed with Gson on first use and
 * held in mCachedSettings. updateSettings writes new values, drops the cached banner and bumps
 * mConfigGeneration under the mCachedSettings lock, so a getter that began parsing before the
 * update cannot put its stale result back into the cache.
 */
package com.bytedance.i18n.business.trends.settings;

import com.bytedance.i18n.business.trends.settings.model.DefaultTopicBannerConfig;
import com.bytedance.i18n.business.trends.settings.model.TopicBannerConfig;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * version : 310107052
 */
public class ITrendsLaunchSettings$$Impl implements ITrendsLaunchSettings {
    /**
     * One Gson instance, shared by all instances, parses the banner JSON.
     */
    public static final Gson GSON = new Gson();

    public ExposedManager mExposedManager;
    public SettingsStorage mStorage;
    public IEnsure iEnsure;

    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Holds parsed objects by storage key; only the banner config is put here, and its monitor
     * also guards generation bumps and the generation-checked puts.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Read before parsing and compared again before caching: a reader sees 3, an update makes it
     * 4, so the reader returns its parsed value but does not cache it.
     */
    private volatile int mConfigGeneration;
    /**
     * Supplies fallback instances to SettingsMigrationFactory: a new DefaultTopicBannerConfig for
     * that class, null for any other class.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> clazz) {
            if (clazz == DefaultTopicBannerConfig.class) {
                return (T) new DefaultTopicBannerConfig();
            }
            return null;
        }

    };public static final int VERSION = 310107052;


    /**
     * Storage may be null; the getters then return their defaults and updateSettings writes
     * nothing to storage.
     */
    public ITrendsLaunchSettings$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
        this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        this.iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public boolean enableTrendsHashTag() {
        // Returns false when storage is null or holds no value for the key.
        this.mExposedManager.markExposed("enable_trends_hashtag");
        return this.mStorage != null && this.mStorage.contains("enable_trends_hashtag") ? this.mStorage.getBoolean("enable_trends_hashtag") : false;
    }

    @Override
    public boolean enableTrendsPreload() {
        // Defaults to true when storage is null or lacks the key.
        this.mExposedManager.markExposed("enable_trends_preload");
        return this.mStorage != null && this.mStorage.contains("enable_trends_preload") ? this.mStorage.getBoolean("enable_trends_preload") : true;
    }

    @Override
    public boolean getTrendsTopCardRefreshEnable() {
        // Defaults to true when storage is null or lacks the key.
        this.mExposedManager.markExposed("trends_top_card_refresh_enable");
        return this.mStorage != null && this.mStorage.contains("trends_top_card_refresh_enable") ? this.mStorage.getBoolean("trends_top_card_refresh_enable") : true;
    }

    @Override
    public boolean isLynxTrendsEnable() {
        // Defaults to false when storage is null or lacks the key.
        this.mExposedManager.markExposed("lynx_trends_enable");
        return this.mStorage != null && this.mStorage.contains("lynx_trends_enable") ? this.mStorage.getBoolean("lynx_trends_enable") : false;
    }

    /**
     * Tries the cached object first, then the stored JSON parsed with Gson, then a
     * DefaultTopicBannerConfig built through SettingsMigrationFactory.
     */
    @Override
    public TopicBannerConfig getTopicBannerConfig() {
        // Snapshot taken before any read so that an update during parsing can be detected before
        // the cache put below.
        int generation = this.mConfigGeneration;
        this.mExposedManager.markExposed("buzz_topic_hot_words_banner");
        TopicBannerConfig value;
        if (this.mCachedSettings.containsKey("buzz_topic_hot_words_banner")) {
            value = (TopicBannerConfig) this.mCachedSettings.get("buzz_topic_hot_words_banner");
            // ConcurrentHashMap holds no null values, so null here means the entry was removed
            // between containsKey and get, for example by updateSettings; a default is returned
            // and reported but not cached.
            if (value == null) {
                value = SettingsMigrationFactory.obtain(DefaultTopicBannerConfig.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null buzz_topic_hot_words_banner");
                }
            }
            return value;
        }
        TopicBannerConfig result = null;
        if (this.mStorage != null && this.mStorage.contains("buzz_topic_hot_words_banner")) {
            String data = this.mStorage.getString("buzz_topic_hot_words_banner");
            try {
                // Malformed JSON throws; the error is reported with the raw string and a default
                // takes its place, and that default is then cached like a parsed value.
                result = (TopicBannerConfig) GSON.fromJson(data, new TypeToken<TopicBannerConfig>() {
                }.getType());
            } catch (Exception e) {
                result = SettingsMigrationFactory.obtain(DefaultTopicBannerConfig.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere(e, "gson from json error" + data);
                }
                e.printStackTrace();
            }
        } else {
            result = SettingsMigrationFactory.obtain(DefaultTopicBannerConfig.class, this.mInstanceCreator).create();
        }
        // Result can still be null, for example when the stored string is empty or the JSON
        // literal null, because Gson returns null for those instead of throwing.
        if (result != null) {
            synchronized (this.mCachedSettings) {
                // Skip caching if updateSettings ran since the snapshot; this caller still gets
                // the value.
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("buzz_topic_hot_words_banner", result);
                }
            }
            return result;
        }
        // Reached only when parsing yielded null; the default is reported and returned but not
        // cached, so the next call reads storage again.
        value = SettingsMigrationFactory.obtain(DefaultTopicBannerConfig.class, this.mInstanceCreator).create();
        if (this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere("value == null key = buzz_topic_hot_words_banner");
        }
        return value;
    }

    /**
     * With non-null settingsData its JSON is copied into storage; with null, the stored version,
     * reload flag and migration mark decide whether to load cached settings data from
     * SettingsCacheFactory.
     */
    @Override
    public void updateSettings(SettingsData settingsData) {
        JSONObject jsonObject;
        SettingsSpHolder settingsSpHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        if (settingsData == null) {
            // When the recorded version differs from VERSION, the cached data is loaded and
            // VERSION recorded; in single shared-file mode the version is recorded only if data
            // was found, so a later call retries.
            if (VERSION != settingsSpHolder.getVersion("launch_opt_settings_com.bytedance.i18n.business.trends.settings.ITrendsLaunchSettings")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                try {
                    if (this.mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            settingsSpHolder.setVersion("launch_opt_settings_com.bytedance.i18n.business.trends.settings.ITrendsLaunchSettings", VERSION);
                        }
                    } else {
                        settingsSpHolder.setVersion("launch_opt_settings_com.bytedance.i18n.business.trends.settings.ITrendsLaunchSettings", VERSION);
                    }
                } catch (Throwable th) {
                    // If the shared-file check throws, the version is still recorded when data was
                    // found, and the error is reported.
                    if (settingsData != null) {
                        settingsSpHolder.setVersion("launch_opt_settings_com.bytedance.i18n.business.trends.settings.ITrendsLaunchSettings", VERSION);
                    }
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (!settingsSpHolder.needReload("launch_opt_settings_com.bytedance.i18n.business.trends.settings.ITrendsLaunchSettings", "")) {
                // Versions match and no reload is needed: data is loaded once in shared-file mode,
                // guarded by the migrated mark, so later calls keep settingsData null and write
                // nothing.
                try {
                    if (settingsData == null && this.mExposedManager.isUseOneSpForAppSettings()) {
                        if (!settingsSpHolder.isMigrated("launch_opt_settings_com.bytedance.i18n.business.trends.settings.ITrendsLaunchSettings")) {
                            settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                            settingsSpHolder.markMigrated("launch_opt_settings_com.bytedance.i18n.business.trends.settings.ITrendsLaunchSettings");
                        }
                    }
                } catch (Throwable th2) {
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(th2, "isUseOneSpForAppSettings error");
                    }
                }
            } else {
                // A reload is needed, so the cached data is loaded again.
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
            }
        }
        // Without data or without storage nothing is written and the token is left unchanged.
        if (!(settingsData == null || this.mStorage == null)) {
            jsonObject = settingsData.getSettings();
            if (jsonObject != null) {
                // Only keys present in the JSON are overwritten; an absent key keeps its earlier
                // stored value.
                if (jsonObject.has("enable_trends_hashtag")) {
                    this.mStorage.putBoolean("enable_trends_hashtag", SettingsJsonReader.getBoolean(jsonObject, "enable_trends_hashtag"));
                }
                if (jsonObject.has("enable_trends_preload")) {
                    this.mStorage.putBoolean("enable_trends_preload", SettingsJsonReader.getBoolean(jsonObject, "enable_trends_preload"));
                }
                if (jsonObject.has("trends_top_card_refresh_enable")) {
                    this.mStorage.putBoolean("trends_top_card_refresh_enable", SettingsJsonReader.getBoolean(jsonObject, "trends_top_card_refresh_enable"));
                }
                if (jsonObject.has("lynx_trends_enable")) {
                    this.mStorage.putBoolean("lynx_trends_enable", SettingsJsonReader.getBoolean(jsonObject, "lynx_trends_enable"));
                }
                if (jsonObject.has("buzz_topic_hot_words_banner")) {
                    // The banner is stored as its raw JSON string and parsed lazily by
                    // getTopicBannerConfig.
                    this.mStorage.putString("buzz_topic_hot_words_banner", jsonObject.optString("buzz_topic_hot_words_banner"));
                    this.mCachedSettings.remove("buzz_topic_hot_words_banner");
                }
            }
            // Applied even when the JSON object is null.
            this.mStorage.apply();
            if (jsonObject != null) {
                // A reader holding the old generation may have cached the old parse after the
                // earlier removal; bumping the generation and removing again under the lock clears
                // that entry and blocks further such puts.
                synchronized (this.mCachedSettings) {
                    this.mConfigGeneration++;
                    if (jsonObject.has("buzz_topic_hot_words_banner")) {
                        this.mCachedSettings.remove("buzz_topic_hot_words_banner");
                    }
                }
            }
            // The token of this data is saved under the settings key after the values are written.
            settingsSpHolder.setToken("launch_opt_settings_com.bytedance.i18n.business.trends.settings.ITrendsLaunchSettings", settingsData.getToken());
        }
    }
}
