/*
 * Holds the low_level_machine_opt_looper_config setting. updateSettings copies its raw JSON string
 * from incoming or locally cached settings data into mStorage. getLowLevelLooperConfig parses that
 * string with Gson on demand and memoizes the object in mCachedSettings. Both methods share
 * mCachedSettings and mConfigGeneration: an update clears the memoized object and bumps the
 * generation, so a read that began earlier cannot store a stale parse. When no usable value
 * exists, the getter returns a fallback built through ConfigDecoder and reports the unexpected
 * cases through iEnsure when that service is present.
 */
package com.bytedance.i18n.android.feed.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.ss.android.buzz.performance.LowLevelLooperConfig;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IFeedFpsOptSettings$$Impl implements IFeedFpsOptSettings {

    /**
     * backing storage of the settings values
     */
    public SettingsStorage mStorage;

    /**
     * GSON instance
     */
    public static final Gson GSON = new Gson();

    public IEnsure iEnsure;

    /**
     * Compared with the version stored under this settings key; on a mismatch, updateSettings with
     * null data reloads from the settings cache once and then stores this value.
     */
    public static final int VERSION = 2095819910;

    public final ConcurrentHashMap<String, Object> mStickySettings;

    public final ConcurrentHashMap<String, Object> mTransientSettings;

    /**
     * cache gson parsed results.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings;
    /**
     * Bumped under the mCachedSettings lock on every applied update. The getter reads it before
     * touching storage and caches only if it is unchanged. For example, a reader snapshots 4 and
     * an update moves it to 5: the reader still returns its parse but does not cache it, so the
     * next call parses again.
     */
    private volatile int mConfigGeneration;

    public ExposedManager mExposedManager;

    /**
     * Supplies the ConfigDecoder that SettingsMigrationFactory uses to build the fallback config;
     * any other requested type yields null.
     */
    public final InstanceCreator mInstanceCreator =  new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            if(type == ConfigDecoder.class) {
                return (T)new ConfigDecoder();
            }
            return null;
        }
    };

    public IFeedFpsOptSettings$$Impl(SettingsStorage storage) {
        // 初始化对象
        this.mStickySettings = new ConcurrentHashMap<>();
        this.mTransientSettings = new ConcurrentHashMap<>();
        this.mCachedSettings = new ConcurrentHashMap<>();
        this.mStorage = storage;
        mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        // This service may be absent, so every report below checks iEnsure for null first.
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public void updateSettings(SettingsData data) {
        SettingsSpHolder sp = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        // With null data, the method decides whether to load settings from the local cache itself.
        // It does so on a version change, when the holder says an update is due, or once for a
        // first migration in one-SP mode.
        if (data == null) {
            // Version mismatch: reload, then record VERSION so this branch does not repeat. In
            // one-SP mode the version is recorded only if the reload found data, so a failed load
            // is retried on the next call.
            if (VERSION != sp.getVersion("launch_opt_settings_com.bytedance.i18n.android.feed.settings.IFeedFpsOptSettings")) {
                data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettings("");
                try {
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (data != null) {
                            sp.setVersion("launch_opt_settings_com.bytedance.i18n.android.feed.settings.IFeedFpsOptSettings", VERSION);
                        }
                    } else {
                        sp.setVersion("launch_opt_settings_com.bytedance.i18n.android.feed.settings.IFeedFpsOptSettings", VERSION);
                    }

                } catch (Throwable t) {
                    // If the mode check throws, the version is recorded only when data was loaded,
                    // and the error is reported.
                    if (data != null) {
                        sp.setVersion("launch_opt_settings_com.bytedance.i18n.android.feed.settings.IFeedFpsOptSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (sp.shouldUpdate("launch_opt_settings_com.bytedance.i18n.android.feed.settings.IFeedFpsOptSettings", "")) {
                // Version matches but the holder asks for an update: reload without touching the
                // stored version.
                data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettings("");
            }else {
                try {
                    // One-time migration in one-SP mode: load once, then mark the key migrated so
                    // later calls with null data skip this step.
                    if (data == null && mExposedManager.isUseOneSpForAppSettings() && !sp.hasMigrated("launch_opt_settings_com.bytedance.i18n.android.feed.settings.IFeedFpsOptSettings")) {
                        data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettings("");
                        sp.markMigrated("launch_opt_settings_com.bytedance.i18n.android.feed.settings.IFeedFpsOptSettings");
                    }
                } catch (Throwable t) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // Without data or storage nothing is written: the cache and generation stay as they were
        // and no token is saved.
        if (data != null && this.mStorage != null) {
            JSONObject config = data.getAppSettings();
            if(config != null && config.has("low_level_machine_opt_looper_config")) {
                // Stores the raw JSON text, not a parsed object; parsing waits for the getter. If
                // the new config lacks the key, the previously stored string stays.
                this.mStorage.putString("low_level_machine_opt_looper_config", config.optString("low_level_machine_opt_looper_config"));
                this.mCachedSettings.remove("low_level_machine_opt_looper_config");
            }
            this.mStorage.apply();
            // The generation bump and a second removal take the same lock as the getter's put, so
            // a getter holding the old generation cannot insert its parse afterwards. The bump
            // happens even when the key is absent.
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                if (config != null && config.has("low_level_machine_opt_looper_config")) {
                    this.mCachedSettings.remove("low_level_machine_opt_looper_config");
                }
            }
            sp.setToken("launch_opt_settings_com.bytedance.i18n.android.feed.settings.IFeedFpsOptSettings", data.getToken());
        }
    }

    @Override
    public LowLevelLooperConfig getLowLevelLooperConfig() {
        // Snapshot taken before any read, so an update that lands during parsing is detected at
        // the put below.
        int generation = this.mConfigGeneration;
        // Exposure is marked on every call, whether or not the value comes from the cache.
        this.mExposedManager.markExposed("low_level_machine_opt_looper_config");
        if (this.mCachedSettings.containsKey("low_level_machine_opt_looper_config")) {
            LowLevelLooperConfig result = (LowLevelLooperConfig)this.mCachedSettings.get("low_level_machine_opt_looper_config");
            // A ConcurrentHashMap never holds null values, so null here means an update removed
            // the entry between containsKey and get. The fallback is returned and reported but not
            // cached.
            if (result == null) {
                result = SettingsMigrationFactory.create(ConfigDecoder.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null low_level_machine_opt_looper_config");
                }
            }
            return result;
        }
        LowLevelLooperConfig value = null;
        // A null mStorage and a missing key both lead to the fallback, which is then cached just
        // like a parsed value.
        if (mStorage != null && this.mStorage.contains("low_level_machine_opt_looper_config")) {
            String json = this.mStorage.getString("low_level_machine_opt_looper_config");
            try {
                value =
                    GSON.fromJson(json, new com.google.gson.reflect.TypeToken<LowLevelLooperConfig>() {
                    }.getType());
            } catch (Exception ex) {
                // Malformed JSON returns the fallback and reports the error together with the raw
                // string.
                value = SettingsMigrationFactory.create(ConfigDecoder.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere(ex,"gson from json error" + json);
                }
                ex.printStackTrace();
            }
        } else {
            value = SettingsMigrationFactory.create(ConfigDecoder.class, mInstanceCreator).create();
        }
        // Gson returns null for a null or empty string. That case takes the else branch: the
        // fallback is returned and reported but not cached.
        if (value != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("low_level_machine_opt_looper_config", value);
                }
            }
        } else {
            value = SettingsMigrationFactory.create(ConfigDecoder.class, mInstanceCreator).create();
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("value == null key = low_level_machine_opt_looper_config");
            }
        }
        return value;
    }
}
