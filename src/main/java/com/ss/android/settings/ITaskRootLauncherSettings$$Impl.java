/*
 * Serves the enable_task_root_launcher_settings boolean from app settings, backed by local
 * settings storage. updateSettings takes new SettingsData or, when passed null, may load the
 * cached settings instead, then writes the key from the app-settings JSON into mStorage and
 * records the token. enableTaskRootLaunchMainActivity reads storage once per instance, marks the
 * key exposed on each call, and keeps that first answer in mStickySettings. Version, reload,
 * migration and token state live in SettingsSpHolder under a key built from launch_opt_settings
 * and the interface's full name.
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

public class ITaskRootLauncherSettings$$Impl implements  ITaskRootLauncherSettings {
    /**
     * Checked against the version SettingsSpHolder stored for this class's key; when they differ,
     * updateSettings reloads cached settings.
     */
    public static final int VERSION = 1995946755;
    public static final Gson GSON = new Gson();
    /**
     * Holds the value the sticky getter returned first; ConcurrentHashMap stores no nulls, so an
     * entry is always a Boolean.
     */
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Hands back null for any class it is asked for.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            return null;
        }
    };
    public ExposedManager mExposedManager;
    /**
     * May be null, in which case the getter answers false and updateSettings skips all writes.
     */
    public SettingsStorage mStorage;
    public IEnsure iEnsure;

    @Override
    public boolean enableTaskRootLaunchMainActivity() {
        // Exposure is marked on each call, even when the answer comes from mStickySettings.
        this.mExposedManager.markExposed("enable_task_root_launcher_settings");
        Boolean value;
        // The first value read is kept for the rest of the process.
        if (this.mStickySettings.containsKey("enable_task_root_launcher_settings")) {
            value = (Boolean) this.mStickySettings.get("enable_task_root_launcher_settings");
        } else {
            boolean stored;
            // Null storage or an absent key both give false, which is then pinned for this
            // instance.
            if (this.mStorage != null && this.mStorage.contains("enable_task_root_launcher_settings")) {
                stored = this.mStorage.getBoolean("enable_task_root_launcher_settings");
            } else {
                stored = false;
            }
            value = Boolean.valueOf(stored);
            // From here on, values written by updateSettings do not change this getter's result on
            // this instance; a first read of false stays false even after true is stored.
            this.mStickySettings.put("enable_task_root_launcher_settings", value);
        }
        return value;
    }

    public ITaskRootLauncherSettings$$Impl(SettingsStorage settingsStorage) {
        this.mStorage = settingsStorage;
        this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        // Can be null; updateSettings tests it before each use.
        this.iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        // The spHolder key is launch_opt_settings, then an underscore, then the interface's full
        // name.
        SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        if (settingsData == null) {
            // Reload the cached settings when the stored version is not this class's version.
            if (VERSION != spHolder.getVersion("launch_opt_settings_com.ss.android.settings.ITaskRootLauncherSettings")) {
                // The cache can return null.
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                try {
                    // With one-SP mode on, the version is written only if cached data exists, so
                    // an empty cache is retried on the next call; with it off, the version is
                    // written regardless.
                    if (this.mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            spHolder.setVersion("launch_opt_settings_com.ss.android.settings.ITaskRootLauncherSettings", VERSION);
                        }
                    } else {
                        spHolder.setVersion("launch_opt_settings_com.ss.android.settings.ITaskRootLauncherSettings", VERSION);
                    }
                } catch (Throwable th) {
                    // When the mode check fails, the version is written only if data was loaded,
                    // and the throwable goes to iEnsure.
                    if (settingsData != null) {
                        spHolder.setVersion("launch_opt_settings_com.ss.android.settings.ITaskRootLauncherSettings", VERSION);
                    }
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (spHolder.shouldReload("launch_opt_settings_com.ss.android.settings.ITaskRootLauncherSettings", "")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
            } else {
                try {
                    // As settingsData is still null here, the cache is loaded only in one-SP mode
                    // for a key not yet marked migrated; setMigrated then prevents a repeat.
                    if (!(settingsData != null || !this.mExposedManager.isUseOneSpForAppSettings() || spHolder.isMigrated("launch_opt_settings_com.ss.android.settings.ITaskRootLauncherSettings"))) {
                        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                        spHolder.setMigrated("launch_opt_settings_com.ss.android.settings.ITaskRootLauncherSettings");
                    }
                } catch (Throwable th2) {
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(th2, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // Without data or storage, no value is written and the token is left unchanged.
        if (!(settingsData == null || this.mStorage == null)) {
            JSONObject settingsJson = settingsData.getAppSettings();
            if (settingsJson != null) {
                // A key missing from the JSON leaves its previously stored value untouched.
                if (settingsJson.has("enable_task_root_launcher_settings")) {
                    this.mStorage.putBoolean("enable_task_root_launcher_settings", SettingsJsonReader.readBoolean(settingsJson, "enable_task_root_launcher_settings"));
                }

            }
            // Called even when getAppSettings gave null; the token is recorded after the writes.
            this.mStorage.apply();
            spHolder.setToken("launch_opt_settings_com.ss.android.settings.ITaskRootLauncherSettings", settingsData.getToken());
        }
    }

}
