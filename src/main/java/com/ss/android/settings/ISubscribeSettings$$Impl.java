/*
 * Exposes the subscribe_refactor boolean from app settings and keeps it in local settings storage.
 * updateSettings takes fresh SettingsData or, when given null, may fall back to the cached
 * settings, then copies the key from its app-settings JSON into mStorage and records the data's
 * token. enableSubscribeRefactor reads that storage once, reports the key to ExposedManager on
 * every call, and pins the result in mStickySettings. Both methods share mStorage, and
 * updateSettings also uses the version, reload, migration and token state that SettingsSpHolder
 * keeps for this class's key.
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

public class ISubscribeSettings$$Impl implements  ISubscribeSettings {
    /**
     * Compared with the version SettingsSpHolder holds for this class's key; a mismatch sends
     * updateSettings to the settings cache.
     */
    public static final int VERSION = -735576937;
    public static final Gson GSON = new Gson();
    /**
     * Keyed by setting name, holding the first value a sticky getter returned; ConcurrentHashMap
     * accepts no null values, so each entry is a non-null Boolean.
     */
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Returns null for every requested class.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            return null;
        }
    };
    public ExposedManager mExposedManager;
    /**
     * May be null; the getter then returns false and updateSettings writes nothing.
     */
    public SettingsStorage mStorage;
    public IEnsure iEnsure;

    @Override
    public boolean enableSubscribeRefactor() {
        // Marked on every call, including calls answered from mStickySettings.
        this.mExposedManager.markExposed("subscribe_refactor");
        Boolean value;
        // The first value read is kept for the rest of the process.
        if (this.mStickySettings.containsKey("subscribe_refactor")) {
            value = (Boolean) this.mStickySettings.get("subscribe_refactor");
        } else {
            boolean stored;
            // A null storage or a missing key gives false, and that false is then pinned like any
            // stored value.
            if (this.mStorage != null && this.mStorage.contains("subscribe_refactor")) {
                stored = this.mStorage.getBoolean("subscribe_refactor");
            } else {
                stored = false;
            }
            value = Boolean.valueOf(stored);
            // After this put, later updateSettings writes no longer change the result on this
            // instance: a first read of true stays true even after an update stores false.
            this.mStickySettings.put("subscribe_refactor", value);
        }
        return value;
    }

    public ISubscribeSettings$$Impl(SettingsStorage settingsStorage) {
        this.mStorage = settingsStorage;
        this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        // May be null; each use in updateSettings checks it first.
        this.iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        // The key used with spHolder joins the interface's @SettingsKey storage key,
        // subscribe_app_settings, with the interface's full name.
        SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        if (settingsData == null) {
            // Reload the cached settings when the stored version is not this class's version.
            if (VERSION != spHolder.getVersion("subscribe_app_settings_com.ss.android.settings.ISubscribeSettings")) {
                // The cached settings may be null.
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                try {
                    // In one-SP mode the version is stored only when cached data was found, so a
                    // null cache leads to another reload on the next call; otherwise the version
                    // is stored at once.
                    if (this.mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            spHolder.setVersion("subscribe_app_settings_com.ss.android.settings.ISubscribeSettings", VERSION);
                        }
                    } else {
                        spHolder.setVersion("subscribe_app_settings_com.ss.android.settings.ISubscribeSettings", VERSION);
                    }
                } catch (Throwable th) {
                    // If the mode check throws, the version is stored only when data was found,
                    // and the error is passed to iEnsure.
                    if (settingsData != null) {
                        spHolder.setVersion("subscribe_app_settings_com.ss.android.settings.ISubscribeSettings", VERSION);
                    }
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (spHolder.shouldReload("subscribe_app_settings_com.ss.android.settings.ISubscribeSettings", "")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
            } else {
                try {
                    // settingsData is still null here, so the cache is read only when one-SP mode
                    // is on and this key is not yet marked migrated; setMigrated stops later calls
                    // from repeating it.
                    if (!(settingsData != null || !this.mExposedManager.isUseOneSpForAppSettings() || spHolder.isMigrated("subscribe_app_settings_com.ss.android.settings.ISubscribeSettings"))) {
                        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                        spHolder.setMigrated("subscribe_app_settings_com.ss.android.settings.ISubscribeSettings");
                    }
                } catch (Throwable th2) {
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(th2, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // With no data or no storage, nothing is written and no token is recorded.
        if (!(settingsData == null || this.mStorage == null)) {
            JSONObject settingsJson = settingsData.getAppSettings();
            if (settingsJson != null) {
                // Only keys present in the JSON are written; an absent key keeps its earlier
                // stored value.
                if (settingsJson.has("subscribe_refactor")) {
                    this.mStorage.putBoolean("subscribe_refactor", SettingsJsonReader.readBoolean(settingsJson, "subscribe_refactor"));
                }

            }
            // apply runs even when getAppSettings returned null, and the token is saved only after
            // the writes.
            this.mStorage.apply();
            spHolder.setToken("subscribe_app_settings_com.ss.android.settings.ISubscribeSettings", settingsData.getToken());
        }
    }

}
