/*
 * Backs the install check list setting with a key-value storage object. getAppInstallCheckList
 * reads the string from mStorage. updateSettings writes it there from a fresh settings payload or,
 * when none is passed, from the local settings cache. Both methods share mStorage, and
 * updateSettings also keeps a version and a token in SettingsSpHolder under one per-interface key.
 * A read before any update returns the empty string unless storage already holds the key.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IAppListSettings$$Impl implements IAppListSettings {
    public static final Gson GSON = new Gson();
    /**
     * Compared with the version stored for this interface's key. When they differ, updateSettings
     * reloads the cached payload and then records this value, so the reload runs once per change
     * of the constant.
     */
    public static final int VERSION = 1214993783;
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
    public String getAppInstallCheckList() {
        // Exposure is marked before the storage check, so reads that end in the default are
        // recorded too.
        this.mExposedManager.markExposed("install_app_check_list");
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null && settingsStorage.contains("install_app_check_list")) {
            return this.mStorage.getString("install_app_check_list");
        }
        // Default when storage is null or has never been given the key by updateSettings.
        return "";
    }

    /**
     * Storage may be null. The getter then always returns the default, and updateSettings stores
     * nothing and saves no token.
     */
    public IAppListSettings$$Impl(SettingsStorage settingsStorage) {
        this.mStorage = settingsStorage;
        this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        this.iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        if (settingsData == null) {
            // No fresh data: fall back to the locally cached settings when the stored version or token says so
            if (VERSION != spHolder.getVersion("launch_opt_settings_com.ss.android.buzz.settings.IAppListSettings")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                try {
                    // If isUseOneSpForAppSettings is true, the version is recorded only when the
                    // cache held data, so a later call with null data retries the reload. If it is
                    // false, the version is recorded even for an empty cache.
                    if (this.mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            spHolder.setVersion("launch_opt_settings_com.ss.android.buzz.settings.IAppListSettings", VERSION);
                        }
                    } else {
                        spHolder.setVersion("launch_opt_settings_com.ss.android.buzz.settings.IAppListSettings", VERSION);
                    }
                } catch (Throwable th) {
                    // If the mode check throws, the version is recorded only when data was found.
                    // The error is then reported through iEnsure if that service was obtained.
                    if (settingsData != null) {
                        spHolder.setVersion("launch_opt_settings_com.ss.android.buzz.settings.IAppListSettings", VERSION);
                    }
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (spHolder.checkToken("launch_opt_settings_com.ss.android.buzz.settings.IAppListSettings", "")) {
                // Versions match and the token check passes, so the cached payload is loaded
                // again.
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
            } else {
                try {
                    // Versions match and the token check fails. In OneSp mode the cache is read
                    // once and the key is marked migrated, so later null calls skip this step.
                    if (settingsData == null && this.mExposedManager.isUseOneSpForAppSettings() && !spHolder.isOneSpMigrated("launch_opt_settings_com.ss.android.buzz.settings.IAppListSettings")) {
                        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                        spHolder.markOneSpMigrated("launch_opt_settings_com.ss.android.buzz.settings.IAppListSettings");
                    }
                } catch (Throwable th) {
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // Runs for caller data or data taken from the cache. With neither, or with null storage,
        // nothing is written.
        if (settingsData != null && this.mStorage != null) {
            JSONObject appSettings = settingsData.getAppSettings();
            // A payload without this key leaves the stored string as it was rather than clearing
            // it.
            if (appSettings != null && appSettings.has("install_app_check_list")) {
                this.mStorage.putString("install_app_check_list", appSettings.optString("install_app_check_list"));
            }
            this.mStorage.apply();
            // The token is saved after apply and is taken from whichever payload was used.
            spHolder.setToken("launch_opt_settings_com.ss.android.buzz.settings.IAppListSettings", settingsData.getToken());
        }
    }
}
