/*
 * Serves the storage_opt_config setting as a StorageOptConfig and saves new raw values from
 * settings data. The getter looks in three places in turn. The sticky map comes first: it pins the
 * first value returned for as long as this object lives. Next comes the parsed cache, then the
 * JSON string in SettingsStorage. When the key is absent, unparsable or null, the getter falls
 * back to CommonModelProvider's default. updateSettings writes the JSON into storage and drops the
 * parsed cache entry. Called with null, it may replay locally cached settings data, depending on a
 * stored version number and a one-sp migration flag.
 */
package com.ss.android.buzz.settings.config;

import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.storage.StorageOptConfig;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IStorageOptSettings$$Impl implements IStorageOptSettings {
    public static final Gson GSON = new Gson();

    /**
     * Once a value is placed here, every later read returns it, and nothing in this class removes
     * it.
     */
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<String, Object>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<String, Object>();
    /**
     * Parsed values keyed by setting name. updateSettings removes the entry when new JSON arrives,
     * so a read that gets this far parses storage again.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();
    public com.bytedance.news.common.settings.api.SettingsStorage mStorage;
    public ExposedManager mExposedManager;
    /**
     * Optional error reporter; every use checks it for null first.
     */
    public IEnsure iEnsure;

    @Override
    public StorageOptConfig getStorageOptConfig() {
        // The read is marked as exposed before any lookup, on every call.
        mExposedManager.markExposed("storage_opt_config");
        StorageOptConfig value = null;
        if (mStickySettings.containsKey("storage_opt_config")) {
            value = (StorageOptConfig) mStickySettings.get("storage_opt_config");
        } else {
            if (mCachedSettings.containsKey("storage_opt_config")) {
                value = (StorageOptConfig) mCachedSettings.get("storage_opt_config");
                // ConcurrentHashMap holds no null values, so a null here means another thread
                // removed the entry between containsKey and get. The default is used and the case
                // is reported.
                if (value == null) {
                    value = SettingsMigrationFactory.obtain(CommonModelProvider.class, mInstanceCreator).create();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null storage_opt_config");
                    }
                }
            } else {
                if (mStorage != null && mStorage.contains(("storage_opt_config"))) {
                    final String jsonValue = mStorage.getString(("storage_opt_config"));
                    try {
                        // Gson returns null for a null or empty string, and the null check below
                        // catches that case.
                        value = GSON.fromJson(jsonValue, new TypeToken<StorageOptConfig>() {
                        }.getType());
                    } catch (Exception e) {
                        // Malformed JSON yields the provider's default, and iEnsure gets the
                        // exception together with the raw text.
                        value = SettingsMigrationFactory.obtain(CommonModelProvider.class, mInstanceCreator).create();
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(e, "gson from json error" + jsonValue);
                        }
                        e.printStackTrace();
                    }
                } else {
                    // With no stored value, the default is cached like a parsed value.
                    value = SettingsMigrationFactory.obtain(CommonModelProvider.class, mInstanceCreator).create();
                }
                // Only non-null values are cached, because ConcurrentHashMap rejects null values.
                if (value != null) {
                    mCachedSettings.put("storage_opt_config", value);
                } else {
                    value = SettingsMigrationFactory.obtain(CommonModelProvider.class, mInstanceCreator).create();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null key = storage_opt_config");
                    }
                }
            }
            // Pins whatever value this call resolved, so later calls skip both the cache and
            // storage.
            if (value != null) {
                mStickySettings.put("storage_opt_config", value);
            }
        }
        return value;
    }

    /**
     * Builds provider instances on request. It knows only CommonModelProvider and returns null for
     * any other class.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            if (type == CommonModelProvider.class) {
                return (T) new CommonModelProvider();
            }
            return null;
        }
    };

    public IStorageOptSettings$$Impl(com.bytedance.news.common.settings.api.SettingsStorage storage) {
        mStorage = storage;
        // Both collaborators are fetched once here from the global settings context. Later code
        // calls mExposedManager without a null check.
        mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    /**
     * Compared with the version stored under this interface's key. A mismatch makes a null update
     * reload cached settings data.
     */
    public static final int VERSION = -1364477294;

    @Override
    public void updateSettings(SettingsData data) {
        SettingsSpHolder settingsSpHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        // A null argument means no fresh data was passed. The method then decides whether to
        // replay locally cached settings.
        if (data == null) {
            int currVersion = settingsSpHolder.getVersion("storage_app_settings_v2_com.ss.android.buzz.settings.config.IStorageOptSettings");
            // A changed settings version reloads the cached settings data
            if (VERSION != currVersion) {
                data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                try {
                    // In one-sp mode the new version is recorded only when cached data was found,
                    // so an empty cache is tried again on the next call. In the other mode the
                    // version is always recorded.
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (data != null) {
                            settingsSpHolder.setVersion("storage_app_settings_v2_com.ss.android.buzz.settings.config.IStorageOptSettings", VERSION);
                        }
                    } else {
                        settingsSpHolder.setVersion("storage_app_settings_v2_com.ss.android.buzz.settings.config.IStorageOptSettings", VERSION);
                    }
                } catch (Throwable e) {
                    // If the mode check throws, the version is still recorded when data exists,
                    // and the error is reported.
                    if (data != null) {
                        settingsSpHolder.setVersion("storage_app_settings_v2_com.ss.android.buzz.settings.config.IStorageOptSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                    }

                }
            } else {
                // When the version matches, cached data is replayed only if the holder reports
                // cached settings for this key under the empty id.
                if (settingsSpHolder.hasCachedSettings("storage_app_settings_v2_com.ss.android.buzz.settings.config.IStorageOptSettings", "")) {
                    data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                } else {
                    try {
                        // Otherwise, in one-sp mode, the cached data is loaded once and the key is
                        // marked migrated so this branch does not run again.
                        if (data == null && mExposedManager.isUseOneSpForAppSettings() && !settingsSpHolder.isOneSpMigrated("storage_app_settings_v2_com.ss.android.buzz.settings.config.IStorageOptSettings")) {
                            data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                            settingsSpHolder.markOneSpMigrated("storage_app_settings_v2_com.ss.android.buzz.settings.config.IStorageOptSettings");
                        }
                    } catch (Throwable e) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                        }

                    }
                }
            }
        }
        // With no data or no storage, nothing is written and the token is left unchanged.
        if (data != null && mStorage != null) {
            JSONObject object = data.getAppSettings();
            if (object != null) {
                String jsonValue = null;
                // Only a key that is present overwrites storage. optString stores the raw JSON
                // text, which the getter parses later.
                if (object.has("storage_opt_config")) {
                    jsonValue = object.optString("storage_opt_config");
                    mStorage.putString("storage_opt_config", jsonValue);
                    mCachedSettings.remove("storage_opt_config");
                }
            }
            // apply runs even when the key is absent or the app settings are null.
            mStorage.apply();
            // The token from the data is saved under this interface's key after every write pass.
            settingsSpHolder.setToken("storage_app_settings_v2_com.ss.android.buzz.settings.config.IStorageOptSettings", data.getToken());
        }
    }

}
