/*
 * Provides three boolean video flags from app settings, backed by local settings storage.
 * updateSettings takes new SettingsData or, when given null, may read the cached settings instead,
 * then copies each flag found in the app-settings JSON into mStorage and saves the token. Unlike
 * single-read getters, each getter here marks its key exposed and reads mStorage on every call, so
 * a value stored by updateSettings shows up on the next read. Version, reload, migration and token
 * state are kept in SettingsSpHolder under a key built from video_top_settings_model and the
 * interface's full name.
 */
package com.ss.android.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IVideoTopSettings$$Impl implements  IVideoTopSettings {
    /**
     * Matched against the version SettingsSpHolder holds for this class's key; a difference makes
     * updateSettings reload from the settings cache.
     */
    public static final int VERSION = 1798873071;
    public static final Gson GSON = new Gson();
    /**
     * No getter in this class writes to this map; each reads storage directly.
     */
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Yields null for every class passed in.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            return null;
        }
    };
    public ExposedManager mExposedManager;
    /**
     * May be null; each getter then returns false and updateSettings writes nothing.
     */
    public SettingsStorage mStorage;
    public IEnsure iEnsure;

    @Override
    public boolean isFixDetailDeleteVideoPauseEnable() {
        this.mExposedManager.markExposed("fix_detail_delete_video_pause_enable");
        // Read fresh from storage on each call: a null storage or a missing key gives false,
        // otherwise the stored boolean.
        return (this.mStorage == null || !this.mStorage.contains("fix_detail_delete_video_pause_enable")) ? false : this.mStorage.getBoolean("fix_detail_delete_video_pause_enable");
    }

    @Override
    public boolean enablePlayDelayOpt() {
        this.mExposedManager.markExposed("enable_play_delay_opt");
        // Same lookup as the other getters, so a value updateSettings stores for
        // enable_play_delay_opt is returned on the next call.
        return (this.mStorage == null || !this.mStorage.contains("enable_play_delay_opt")) ? false : this.mStorage.getBoolean("enable_play_delay_opt");
    }

    @Override
    public boolean enableReplayOpt() {
        this.mExposedManager.markExposed("enable_replay_opt");
        // A stored false and an absent key both come back as false.
        return (this.mStorage == null || !this.mStorage.contains("enable_replay_opt")) ? false : this.mStorage.getBoolean("enable_replay_opt");
    }

    public IVideoTopSettings$$Impl(SettingsStorage settingsStorage) {
        this.mStorage = settingsStorage;
        this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        // May be null; updateSettings checks it before reporting an error.
        this.iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        // The spHolder key combines the storage key video_top_settings_model with the interface's
        // full name.
        SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        if (settingsData == null) {
            // Reload the cached settings when the stored version is not this class's version.
            if (VERSION != spHolder.getVersion("video_top_settings_model_com.ss.android.settings.IVideoTopSettings")) {
                // The cached settings may come back null.
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                try {
                    // In one-SP mode the version is recorded only with cached data in hand, so a
                    // null cache triggers another reload on the next call; outside that mode it is
                    // recorded at once.
                    if (this.mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            spHolder.setVersion("video_top_settings_model_com.ss.android.settings.IVideoTopSettings", VERSION);
                        }
                    } else {
                        spHolder.setVersion("video_top_settings_model_com.ss.android.settings.IVideoTopSettings", VERSION);
                    }
                } catch (Throwable th) {
                    // If the mode check throws, the version is recorded only when data was loaded,
                    // and the error is reported to iEnsure.
                    if (settingsData != null) {
                        spHolder.setVersion("video_top_settings_model_com.ss.android.settings.IVideoTopSettings", VERSION);
                    }
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (spHolder.shouldReload("video_top_settings_model_com.ss.android.settings.IVideoTopSettings", "")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
            } else {
                try {
                    // settingsData is still null at this point, so the cache is read only when
                    // one-SP mode is on and the key is not yet marked migrated; setMigrated keeps
                    // this from running again.
                    if (!(settingsData != null || !this.mExposedManager.isUseOneSpForAppSettings() || spHolder.isMigrated("video_top_settings_model_com.ss.android.settings.IVideoTopSettings"))) {
                        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                        spHolder.setMigrated("video_top_settings_model_com.ss.android.settings.IVideoTopSettings");
                    }
                } catch (Throwable th2) {
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(th2, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // With no data or no storage, no flag is written and the token stays as it was.
        if (!(settingsData == null || this.mStorage == null)) {
            JSONObject settingsJson = settingsData.getAppSettings();
            if (settingsJson != null) {
                // Each flag is written only if its key is in the JSON; for example a JSON holding
                // only enable_replay_opt updates that one flag and leaves the other two as stored
                // before.
                if (settingsJson.has("fix_detail_delete_video_pause_enable")) {
                    this.mStorage.putBoolean("fix_detail_delete_video_pause_enable", SettingsJsonReader.readBoolean(settingsJson, "fix_detail_delete_video_pause_enable"));
                }
                if (settingsJson.has("enable_play_delay_opt")) {
                    this.mStorage.putBoolean("enable_play_delay_opt", SettingsJsonReader.readBoolean(settingsJson, "enable_play_delay_opt"));
                }
                if (settingsJson.has("enable_replay_opt")) {
                    this.mStorage.putBoolean("enable_replay_opt", SettingsJsonReader.readBoolean(settingsJson, "enable_replay_opt"));
                }
            }
            // apply runs even when getAppSettings returned null, and the token is saved after all
            // writes.
            this.mStorage.apply();
            spHolder.setToken("video_top_settings_model_com.ss.android.settings.IVideoTopSettings", settingsData.getToken());
        }
    }

}
