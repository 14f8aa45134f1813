/*
 * Serves the update config through three lookups in turn: an in-memory cache, then the raw JSON in
 * SettingsStorage parsed by Gson, then a default built by BusinessModelProvider. updateSettings
 * copies the latest server value into storage, drops the cached object and bumps a generation
 * counter under the cache's lock. getUpdateConfig snapshots that counter before loading and caches
 * its result only if the counter has not changed, so a read that races an update does not cache
 * the old value. Failures fall back to the default and are reported through IEnsure when it is
 * available.
 */
package com.ss.android.buzz.settings;

import com.bytedance.i18n.business.update.settings.model.UpdateConfig;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.settings.config.BusinessModelProvider;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ISettingsLaunchSettings$$Impl implements ISettingsLaunchSettings {
    /**
     * May be null: reads then go straight to the default, and updateSettings returns before
     * writing.
     */
    public SettingsStorage mStorage;
    
    /**
     * Looked up in the constructor and may be null, so every report checks it first.
     */
    public IEnsure iEnsure;
    
    public ExposedManager mExposedManager;
    
    @Override
    public UpdateConfig getUpdateConfig() {
        // Snapshot taken before any loading. Example: the snapshot is 3 and an update bumps the
        // counter to 4 meanwhile, so the check below fails and the loaded value is returned but
        // not cached.
        int generation = mConfigGeneration;
        mExposedManager.markExposed("helo_update_config");
        UpdateConfig value = null;
        if (mCachedSettings.containsKey("helo_update_config")) {
            value = (UpdateConfig) mCachedSettings.get("helo_update_config");
            // ConcurrentHashMap holds no null values, so null here means the entry was removed
            // after containsKey; the default is returned without being cached, and the case is
            // reported.
            if (value == null) {
                value = SettingsMigrationFactory.obtain(BusinessModelProvider.class, mInstanceCreator).createDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null helo_update_config");
                }
            }
        }
        else {
            if ((mStorage != null) && mStorage.contains("helo_update_config")) {
                String json = mStorage.getString("helo_update_config");
                try {
                    value = GSON.fromJson(json, new TypeToken<UpdateConfig>() {
                    }.getType());
                } catch (Exception e) {
                    // Malformed JSON yields the default, which then goes through the same caching
                    // step below.
                    value = SettingsMigrationFactory.obtain(BusinessModelProvider.class, mInstanceCreator).createDefault();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            }
            else {
                // No stored entry: the default is built and, if non-null, cached.
                value = SettingsMigrationFactory.obtain(BusinessModelProvider.class, mInstanceCreator).createDefault();
            }
            if (value != null) {
                synchronized (mCachedSettings) {
                    // Checked under the same lock that updateSettings holds while bumping the
                    // counter, so this check and the put cannot interleave with an update.
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("helo_update_config", value);
                    }
                }
            }
            else {
                // Reached when parsing or the factory gave null, for example because Gson returns
                // null for an empty string; a fresh default is returned without being cached, so
                // the next read tries storage again.
                value = SettingsMigrationFactory.obtain(BusinessModelProvider.class, mInstanceCreator).createDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = helo_update_config");
                }
            }
        }
        return value;
    }
    
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Volatile so that the unlocked snapshot in getUpdateConfig sees increments made under the
     * lock.
     */
    private volatile int mConfigGeneration;
    
    /**
     * Creates only BusinessModelProvider; any other requested class yields null.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> clz) {
            if (clz == BusinessModelProvider.class) {
                return (T) new BusinessModelProvider();
            }
            
            return null;
        }
    };
    
    public static final Gson GSON = new Gson();
    
    public ISettingsLaunchSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
    }
    
    /**
     * Compared with the version stored under this group's key; a mismatch makes updateSettings
     * reload from the settings cache.
     */
    public static final int VERSION = 865039545;
    
    @Override
    public void updateSettings(SettingsData appSettings) {
        SettingsSpHolder componentSpProvider =
                SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        // With no settings passed in, one of the checks below decides whether to load them from
        // the settings cache; if none applies, the method returns at the null check.
        if (appSettings == null) {
            if (VERSION != componentSpProvider.getSettingsVersion("launch_opt_settings_com.ss.android.buzz.settings.ISettingsLaunchSettings")) {
                appSettings =
                        SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettings("");
                try {
                    // In one-SP mode the version is recorded only when settings were found, so a
                    // call that finds none retries next time; otherwise the version is recorded
                    // either way.
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (appSettings != null) {
                            componentSpProvider.setSettingsVersion("launch_opt_settings_com.ss.android.buzz.settings.ISettingsLaunchSettings", VERSION);
                        }
                    }
                    else {
                        componentSpProvider.setSettingsVersion("launch_opt_settings_com.ss.android.buzz.settings.ISettingsLaunchSettings", VERSION);
                    }
                } catch (Throwable tr) {
                    if (appSettings != null) {
                        componentSpProvider.setSettingsVersion("launch_opt_settings_com.ss.android.buzz.settings.ISettingsLaunchSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(tr, "isUseOneSpForAppSettings error");
                    }
                }
            }
            else if (componentSpProvider.isTokenChanged("launch_opt_settings_com.ss.android.buzz.settings.ISettingsLaunchSettings", "")) {
                appSettings =
                        SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettings("");
            }
            else {
                try {
                    // Otherwise, in one-SP mode, loads once to migrate and then marks the group
                    // migrated so this does not repeat.
                    if (appSettings == null && mExposedManager.isUseOneSpForAppSettings() && !componentSpProvider.isOneSpMigrated("launch_opt_settings_com.ss.android.buzz.settings.ISettingsLaunchSettings")) {
                        appSettings =
                                SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettings("");
                        componentSpProvider.setOneSpMigrated("launch_opt_settings_com.ss.android.buzz.settings.ISettingsLaunchSettings");
                    }
                } catch (Throwable tr) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(tr, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        if (appSettings == null || mStorage == null) {
            return;
        }
        JSONObject json = appSettings.getAppSettings();
        // Only a present key overwrites storage; when the key is absent, both the stored value and
        // the cache stay as they were.
        if (json != null && json.has("helo_update_config")) {
            mStorage.putString("helo_update_config", json.optString("helo_update_config"));
            mCachedSettings.remove("helo_update_config");
        }
        mStorage.apply();
        synchronized (mCachedSettings) {
            // Bumped even when the key was absent, so any read already in flight skips caching its
            // result.
            mConfigGeneration++;
            if (json != null && json.has("helo_update_config")) {
                mCachedSettings.remove("helo_update_config");
            }
        }
        // Saved last, under the same group key that isTokenChanged checks.
        componentSpProvider.setToken("launch_opt_settings_com.ss.android.buzz.settings.ISettingsLaunchSettings", appSettings.getToken());
    }
}
