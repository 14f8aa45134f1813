/*
 * Backs the in-app update switch with a key-value storage object. getEnableInappUpdate reads a
 * boolean from mStorage and falls back to false. updateSettings fills storage from a fresh payload
 * or, given null, from the local settings cache. Whether the cache is consulted depends on a
 * version and a token that SettingsSpHolder keeps under this interface's key. Only updateSettings
 * writes the stored value, and every getter call is first reported to ExposedManager.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IAppUpdateLaunchSettings$$Impl implements IAppUpdateLaunchSettings {
    public static final Gson GSON = new Gson();
    /**
     * A mismatch with the version stored in SettingsSpHolder makes a null-data update reload from
     * the cache and then store this value.
     */
    public static final int VERSION = 1064233541;
    public IEnsure iEnsure;
    public ExposedManager mExposedManager;
    public SettingsStorage mStorage;
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            return null;
        }
    };

    @Override
    public boolean getEnableInappUpdate() {
        // Marked before reading, so default results also count as exposures.
        this.mExposedManager.markExposed("enable_in_app_update");
        SettingsStorage settingsStorage = this.mStorage;
        // False is returned when storage is null or the key was never written.
        boolean enabled = false;
        if (settingsStorage != null && settingsStorage.contains("enable_in_app_update")) {
            enabled = this.mStorage.getBoolean("enable_in_app_update");
        }
        return enabled;
    }

    /**
     * Storage may be null. Reads then give false and updates write neither values nor the token.
     */
    public IAppUpdateLaunchSettings$$Impl(SettingsStorage settingsStorage) {
        this.mStorage = settingsStorage;
        this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        this.iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        if (settingsData == null) {
            // No fresh data: fall back to the locally cached settings when the stored version or token says so
            if (VERSION != spHolder.getVersion("launch_opt_settings_com.ss.android.buzz.settings.IAppUpdateLaunchSettings")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                try {
                    // In OneSp mode the version is recorded only if the cache returned data, so an
                    // empty cache is retried on a later null call. Outside that mode it is
                    // recorded unconditionally.
                    if (this.mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            spHolder.setVersion("launch_opt_settings_com.ss.android.buzz.settings.IAppUpdateLaunchSettings", VERSION);
                        }
                    } else {
                        spHolder.setVersion("launch_opt_settings_com.ss.android.buzz.settings.IAppUpdateLaunchSettings", VERSION);
                    }
                } catch (Throwable th) {
                    // If the mode check throws, the version is still recorded when data was found,
                    // and the throwable goes to iEnsure when available.
                    if (settingsData != null) {
                        spHolder.setVersion("launch_opt_settings_com.ss.android.buzz.settings.IAppUpdateLaunchSettings", VERSION);
                    }
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (spHolder.checkToken("launch_opt_settings_com.ss.android.buzz.settings.IAppUpdateLaunchSettings", "")) {
                // Matching version and a passing token check lead to another cache read.
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
            } else {
                try {
                    // The remaining case does a one-time OneSp migration: one cache read, after
                    // which the key is flagged so the read is not repeated.
                    if (settingsData == null && this.mExposedManager.isUseOneSpForAppSettings() && !spHolder.isOneSpMigrated("launch_opt_settings_com.ss.android.buzz.settings.IAppUpdateLaunchSettings")) {
                        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                        spHolder.markOneSpMigrated("launch_opt_settings_com.ss.android.buzz.settings.IAppUpdateLaunchSettings");
                    }
                } catch (Throwable th) {
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // Skipped when no payload was obtained or storage is null. Then the token stays unchanged
        // too.
        if (settingsData != null && this.mStorage != null) {
            JSONObject appSettings = settingsData.getAppSettings();
            if (appSettings != null && appSettings.has("enable_in_app_update")) {
                // The value is read through SettingsJsonReader.readBoolean, not optBoolean. A
                // payload lacking the key keeps the old stored value.
                this.mStorage.putBoolean("enable_in_app_update", SettingsJsonReader.readBoolean(appSettings, "enable_in_app_update"));
            }
            this.mStorage.apply();
            // Saved after apply, from the payload actually used.
            spHolder.setToken("launch_opt_settings_com.ss.android.buzz.settings.IAppUpdateLaunchSettings", settingsData.getToken());
        }
    }
}
