/*
 * Serves the home-screen settings declared by IHomeSettings from a SettingsStorage, and refreshes
 * that storage when new settings data arrives. updateSettings is the write path: it copies each
 * known key from the settings JSON into storage, drops cached parsed objects, bumps a generation
 * counter and records the data's token. The getters are the read path: each marks its key as
 * exposed and then reads storage, and the three config getters parse stored JSON with Gson and
 * cache the result in mCachedSettings. When stored JSON is absent or unparseable, a default comes
 * from a provider class built by mInstanceCreator. mCachedSettings and mConfigGeneration are
 * shared by both paths under one lock.
 */
package com.ss.android.buzz.settings;

import com.bytedance.i18n.business.home.service.model.H5ChannelConfig;
import com.bytedance.i18n.business.home.service.model.MeTabGuideConfig;
import com.bytedance.i18n.business.home.service.model.TabBannerConfig;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.ss.android.buzz.settings.config.HomeCardConfigProvider;
import com.ss.android.buzz.settings.config.HomeFeedConfigProvider;
import com.ss.android.buzz.settings.config.HomeSectionProvider;

import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IHomeSettings$$Impl implements IHomeSettings {

    /**
     * Compared in updateSettings with the version stored for this settings key; when no data is
     * passed in, a mismatch forces a reload from the settings cache.
     */
    public static final int VERSION = -641084916;

    /**
     * One shared Gson instance that the three config getters use to parse stored JSON strings.
     */
    public static final Gson GSON = new Gson();

    public SettingsStorage mStorage;

    public ExposedManager mExposedManager;

    public IEnsure iEnsure;

    /**
     * Holds values that are read once and then kept for this instance's lifetime. Only
     * enableHomeImmersiveFeed uses it, and updateSettings never clears it, so an instance that has
     * already read the flag does not see a newly stored value.
     */
    public final ConcurrentHashMap<String, Object> mStickySettings =
            new ConcurrentHashMap<String, Object>();

    public final ConcurrentHashMap<String, Object> mTransientSettings =
            new ConcurrentHashMap<String, Object>();

    /**
     * Parsed config objects keyed by settings key. ConcurrentHashMap rejects null values, so only
     * non-null results are put here, and updateSettings removes an entry whenever its key arrives
     * in new JSON.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings =
            new ConcurrentHashMap<String, Object>();
    /**
     * Bumped by updateSettings under the mCachedSettings lock. Getters snapshot it before reading
     * storage and cache their result only if it is unchanged, so an object parsed from a string
     * that an update rewrote mid-read is returned once but not cached.
     */
    private volatile int mConfigGeneration;

    /**
     * Maps each provider class used in the getters' fallbacks to a new instance and yields null
     * for any other class; it is passed to SettingsMigrationFactory.obtain to build defaults.
     */
    public final InstanceCreator mInstanceCreator =
            new InstanceCreator() {
                @Override
                public <T> T create(Class<T> clazz) {
                    if (clazz == HomeCardConfigProvider.class) {
                        return (T) new HomeCardConfigProvider();
                    }
                    if (clazz == HomeSectionProvider.class) {
                        return (T) new HomeSectionProvider();
                    }
                    if (clazz == HomeFeedConfigProvider.class) {
                        return (T) new HomeFeedConfigProvider();
                    }
                    return null;
                }
            };

    /**
     * Reads storage on every call with no caching, so an update is seen at once. Falls back to
     * 300000 ms (five minutes) when storage is null or lacks the key.
     */
    @Override
    public long getCategoryTipPullIntervalMillis() {
        mExposedManager.markExposed("category_tip_pull_interval_millis");
        if (mStorage != null && mStorage.contains("category_tip_pull_interval_millis")) {
            return mStorage.getLong("category_tip_pull_interval_millis");
        }
        return 300000L;
    }

    @Override
    public boolean enableHomeImmersiveFeed() {
        mExposedManager.markExposed("key_enable_home_immersive_feed");
        boolean value;
        // The first call fixes the value: later calls return the sticky copy even after
        // updateSettings writes a new flag to storage.
        if (mStickySettings.containsKey("key_enable_home_immersive_feed")) {
            value = (boolean) mStickySettings.get("key_enable_home_immersive_feed");
        } else {
            // Defaults to false when storage is null or has no entry for the key, and that default
            // is made sticky as well.
            value =
                    mStorage != null && mStorage.contains("key_enable_home_immersive_feed")
                            ? mStorage.getBoolean("key_enable_home_immersive_feed")
                            : false;
            mStickySettings.put("key_enable_home_immersive_feed", value);
        }
        return value;
    }

    /**
     * Returns the cached object if one is present. Otherwise it parses the stored JSON string into
     * H5ChannelConfig, and falls back to a HomeCardConfigProvider default when the key is missing,
     * parsing throws or parsing yields null.
     */
    @Override
    public H5ChannelConfig getConfigurableH5ChannelConfig() {
        int generation = mConfigGeneration;
        H5ChannelConfig value;
        final String key = "configurable_h5_tab_config";
        mExposedManager.markExposed(key);
        if (mCachedSettings.containsKey(key)) {
            value = (H5ChannelConfig) mCachedSettings.get(key);
            // ConcurrentHashMap holds no nulls, so this is reached only if updateSettings removed
            // the entry between containsKey and get; a default is returned and the case is
            // reported to IEnsure.
            if (value == null) {
                value =
                        SettingsMigrationFactory.obtain(HomeCardConfigProvider.class, mInstanceCreator)
                                .create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + key);
                }
            }
        } else {
            if (mStorage != null && mStorage.contains(key)) {
                final String tmpString = mStorage.getString(key);
                try {
                    Type type = new TypeToken<H5ChannelConfig>() {}.getType();
                    // Malformed JSON throws and is handled in the catch. The fallback default
                    // built there still goes through the cache step below, so it stays cached
                    // until this key is updated.
                    value = GSON.<H5ChannelConfig>fromJson(tmpString, type);
                } catch (Exception e) {
                    value =
                            SettingsMigrationFactory.obtain(HomeCardConfigProvider.class, mInstanceCreator)
                                    .create();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + tmpString);
                    }
                    e.printStackTrace();
                }
            } else {
                // When storage is null or holds no string for the key, the provider default is
                // used and is cached just like a parsed value.
                value =
                        SettingsMigrationFactory.obtain(HomeCardConfigProvider.class, mInstanceCreator).create();
            }
            if (value != null) {
                synchronized (mCachedSettings) {
                    // Example: a getter snapshots generation 3, then updateSettings bumps it to 4
                    // and rewrites the key. Since 3 != 4, the object parsed from the older string
                    // is returned but not cached, and the next call re-reads storage.
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put(key, value);
                    }
                }
            } else {
                // A null from parsing or from the provider is never cached, so the next call
                // retries; a fresh default is built and the event is reported.
                value =
                        SettingsMigrationFactory.obtain(HomeCardConfigProvider.class, mInstanceCreator)
                                .create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = " + key);
                }
            }
        }
        return value;
    }

    /**
     * Uses the same read, parse, fallback and generation-checked caching as
     * getConfigurableH5ChannelConfig, for key_diwali_home_guide_config parsed as MeTabGuideConfig,
     * with HomeSectionProvider supplying defaults.
     */
    @Override
    public MeTabGuideConfig getMeTabGuideConfig() {
        int generation = mConfigGeneration;
        MeTabGuideConfig value;
        final String key = "key_diwali_home_guide_config";
        mExposedManager.markExposed(key);
        if (mCachedSettings.containsKey(key)) {
            value = (MeTabGuideConfig) mCachedSettings.get(key);
            if (value == null) {
                value =
                        SettingsMigrationFactory.obtain(HomeSectionProvider.class, mInstanceCreator)
                                .create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + key);
                }
            }
        } else {
            if (mStorage != null && mStorage.contains(key)) {
                final String tmpString = mStorage.getString(key);
                try {
                    Type type = new TypeToken<MeTabGuideConfig>() {}.getType();
                    value = GSON.<MeTabGuideConfig>fromJson(tmpString, type);
                } catch (Exception e) {
                    value =
                            SettingsMigrationFactory.obtain(HomeSectionProvider.class, mInstanceCreator)
                                    .create();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + tmpString);
                    }
                    e.printStackTrace();
                }
            } else {
                value =
                        SettingsMigrationFactory.obtain(HomeSectionProvider.class, mInstanceCreator).create();
            }
            if (value != null) {
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put(key, value);
                    }
                }
            } else {
                value =
                        SettingsMigrationFactory.obtain(HomeSectionProvider.class, mInstanceCreator)
                                .create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = " + key);
                }
            }
        }
        return value;
    }

    /**
     * Uses the same read, parse, fallback and generation-checked caching as
     * getConfigurableH5ChannelConfig, for key_tab_banner_config parsed as TabBannerConfig, with
     * HomeFeedConfigProvider supplying defaults.
     */
    @Override
    public TabBannerConfig getTabBannerConfig() {
        int generation = mConfigGeneration;
        TabBannerConfig value;
        final String key = "key_tab_banner_config";
        mExposedManager.markExposed(key);
        if (mCachedSettings.containsKey(key)) {
            value = (TabBannerConfig) mCachedSettings.get(key);
            if (value == null) {
                value =
                        SettingsMigrationFactory.obtain(HomeFeedConfigProvider.class, mInstanceCreator)
                                .create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + key);
                }
            }
        } else {
            if (mStorage != null && mStorage.contains(key)) {
                final String tmpString = mStorage.getString(key);
                try {
                    Type type = new TypeToken<TabBannerConfig>() {}.getType();
                    value = GSON.<TabBannerConfig>fromJson(tmpString, type);
                } catch (Exception e) {
                    value =
                            SettingsMigrationFactory.obtain(HomeFeedConfigProvider.class, mInstanceCreator)
                                    .create();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + tmpString);
                    }
                    e.printStackTrace();
                }
            } else {
                value =
                        SettingsMigrationFactory.obtain(HomeFeedConfigProvider.class, mInstanceCreator)
                                .create();
            }
            if (value != null) {
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put(key, value);
                    }
                }
            } else {
                value =
                        SettingsMigrationFactory.obtain(HomeFeedConfigProvider.class, mInstanceCreator)
                                .create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = " + key);
                }
            }
        }
        return value;
    }

    /**
     * Storage may be null; every getter then returns its default and updateSettings writes
     * nothing. Every getter calls markExposed on the exposure manager before reading, so the
     * getters depend on it being set here.
     */
    public IHomeSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    /**
     * Uses the given data, or, when it is null, decides whether to load data from the local
     * settings cache. With data and storage present, it writes every known key found in the JSON,
     * invalidates cached objects and stores the data's token.
     */
    @Override
    public void updateSettings(SettingsData settingsData) {
        SettingsSpHolder appSettings = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        if (settingsData == null) {
            // Version mismatch: load the cached data and record VERSION. In one-SP mode VERSION is
            // recorded only if cached data was found, so a missing cache is retried on the next
            // call; otherwise it is recorded regardless.
            if (VERSION != appSettings.getVersion("home_settings_model_com.ss.android.buzz.settings.IHomeSettings")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                try {
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            appSettings.setVersion("home_settings_model_com.ss.android.buzz.settings.IHomeSettings", VERSION);
                        }
                    } else {
                        appSettings.setVersion("home_settings_model_com.ss.android.buzz.settings.IHomeSettings", VERSION);
                    }
                } catch (Throwable e) {
                    // If the one-SP check itself throws, VERSION is recorded only when data was
                    // loaded, and the error is reported.
                    if (settingsData != null) {
                        appSettings.setVersion("home_settings_model_com.ss.android.buzz.settings.IHomeSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                    }
                }
            } else {
                // The version matches, so the cache is reloaded only when isTokenChanged reports a
                // change for this key.
                if (appSettings.isTokenChanged("home_settings_model_com.ss.android.buzz.settings.IHomeSettings", "")) {
                    settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                } else {
                    try {
                        // Performs the one-SP migration load at most once, because
                        // markOneSpMigrated makes later calls skip this branch.
                        if (settingsData == null && mExposedManager.isUseOneSpForAppSettings() && !appSettings.isOneSpMigrated("home_settings_model_com.ss.android.buzz.settings.IHomeSettings")) {
                            settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                            appSettings.markOneSpMigrated("home_settings_model_com.ss.android.buzz.settings.IHomeSettings");
                        }
                    } catch (Throwable e) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                        }
                    }
                }
            }
        }
        // Nothing is written when no data was found or storage is null, and the stored token is
        // then left unchanged.
        if (settingsData != null && mStorage != null) {
            JSONObject settingsJson = settingsData.getSettingsJson();
            if (settingsJson != null) {
                if (settingsJson.has("configurable_h5_tab_config")) {
                    // Object-valued settings are stored as their JSON text via optString and
                    // parsed lazily by the getters; the stale parsed object is dropped at once.
                    mStorage.putString("configurable_h5_tab_config", settingsJson.optString("configurable_h5_tab_config"));
                    mCachedSettings.remove("configurable_h5_tab_config");
                }
                if (settingsJson.has("category_tip_pull_interval_millis")) {
                    // Stored as a long. No cached entry exists for this key, because its getter
                    // reads storage directly.
                    mStorage.putLong("category_tip_pull_interval_millis", settingsJson.optLong("category_tip_pull_interval_millis"));
                }
                if (settingsJson.has("key_diwali_home_guide_config")) {
                    mStorage.putString("key_diwali_home_guide_config", settingsJson.optString("key_diwali_home_guide_config"));
                    mCachedSettings.remove("key_diwali_home_guide_config");
                }
                if (settingsJson.has("key_tab_banner_config")) {
                    mStorage.putString("key_tab_banner_config", settingsJson.optString("key_tab_banner_config"));
                    mCachedSettings.remove("key_tab_banner_config");
                }
                if (settingsJson.has("key_enable_home_immersive_feed")) {
                    // Written to storage only; the sticky copy held by enableHomeImmersiveFeed is
                    // not touched.
                    mStorage.putBoolean("key_enable_home_immersive_feed", SettingsJsonReader.optBoolean(settingsJson, "key_enable_home_immersive_feed"));
                }
            }
            // Called once after all puts, and also when the JSON is null and nothing was put.
            mStorage.apply();
            if (settingsJson != null) {
                synchronized (mCachedSettings) {
                    // Bumping inside the same lock that guards the getters' put means no getter
                    // that started before this point can cache its result. The second round of
                    // removals clears objects a getter cached between the first removal and this
                    // bump.
                    mConfigGeneration++;
                    if (settingsJson.has("configurable_h5_tab_config")) {
                        mCachedSettings.remove("configurable_h5_tab_config");
                    }
                    if (settingsJson.has("key_diwali_home_guide_config")) {
                        mCachedSettings.remove("key_diwali_home_guide_config");
                    }
                    if (settingsJson.has("key_tab_banner_config")) {
                        mCachedSettings.remove("key_tab_banner_config");
                    }
                }
            }
            // The token is saved only after the data has been written.
            appSettings.setToken("home_settings_model_com.ss.android.buzz.settings.IHomeSettings", settingsData.getToken());
        }
    }
}
