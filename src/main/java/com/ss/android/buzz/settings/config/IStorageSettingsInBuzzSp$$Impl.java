/*
 * Serves the helo_storage_clear_config setting as a StorageClearConfig and stores new raw values
 * that arrive in app settings. getStorageConfig reads the parsed cache first. On a miss it parses
 * the JSON string from SettingsStorage, or builds StorageConfigProvider's default when nothing is
 * stored, and caches the result. updateSettings writes the JSON into storage, clears the cache
 * entry and bumps mConfigGeneration under the cache lock, so a read that began before an update
 * cannot put its stale parse back. Called with null, updateSettings may replay locally cached
 * settings, depending on a stored version number and a one-sp migration flag.
 */
package com.ss.android.buzz.settings.config;

import com.bytedance.i18n.sdk.storage.config.StorageClearConfig;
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

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IStorageSettingsInBuzzSp$$Impl implements IStorageSettingsInBuzzSp {
    public static final Gson GSON = new Gson();

    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<String, Object>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<String, Object>();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();
    /**
     * Counts updates that carried app settings. For example, a reader takes the value 3, an update
     * raises it to 4 and clears the cache, and the reader's old parse is then returned but not
     * cached.
     */
    private volatile int mConfigGeneration;
    public com.bytedance.news.common.settings.api.SettingsStorage mStorage;
    public ExposedManager mExposedManager;
    public IEnsure iEnsure;

    @Override
    public StorageClearConfig getStorageConfig() {
        // The snapshot is taken before any storage read, so any update that starts after this line
        // is detected.
        int generation = mConfigGeneration;
        mExposedManager.markExposed("helo_storage_clear_config");
        StorageClearConfig value = null;
        if (mCachedSettings.containsKey("helo_storage_clear_config")) {
            value = (StorageClearConfig) mCachedSettings.get("helo_storage_clear_config");
            // ConcurrentHashMap stores no nulls, so a null here means a concurrent update removed
            // the entry after containsKey. The default is used and the case is reported.
            if (value == null) {
                value = SettingsMigrationFactory.obtain(StorageConfigProvider.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null helo_storage_clear_config");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains(("helo_storage_clear_config"))) {
                final String jsonValue = mStorage.getString(("helo_storage_clear_config"));
                try {
                    // Gson returns null for a null or empty string, and the null check below
                    // catches that case.
                    value = GSON.fromJson(jsonValue, new TypeToken<StorageClearConfig>() {
                    }.getType());
                } catch (Exception e) {
                    // Malformed JSON yields the provider's default, and iEnsure gets the exception
                    // together with the raw text.
                    value = SettingsMigrationFactory.obtain(StorageConfigProvider.class, mInstanceCreator).create();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + jsonValue);
                    }
                    e.printStackTrace();
                }
            } else {
                value = SettingsMigrationFactory.obtain(StorageConfigProvider.class, mInstanceCreator).create();
            }
            if (value != null) {
                // The check and the put share a lock with the increment in updateSettings, so no
                // update can slip in between them.
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("helo_storage_clear_config", value);
                    }
                }
            } else {
                // A null result falls back to a default, which is not cached, so the next call
                // tries storage again.
                value = SettingsMigrationFactory.obtain(StorageConfigProvider.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = helo_storage_clear_config");
                }
            }
        }
        return value;
    }

    /**
     * Builds provider instances on request. It knows only StorageConfigProvider and returns null
     * for any other class.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            if (type == StorageConfigProvider.class) {
                return (T) new StorageConfigProvider();
            }
            return null;
        }
    };

    public IStorageSettingsInBuzzSp$$Impl(com.bytedance.news.common.settings.api.SettingsStorage storage) {
        mStorage = storage;
        // Both collaborators are fetched once here from the global settings context.
        // getStorageConfig calls mExposedManager without a null check.
        mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    /**
     * Compared with the version stored under this interface's key. A mismatch makes a null update
     * reload cached settings data.
     */
    public static final int VERSION = -26336169;

    @Override
    public void updateSettings(SettingsData data) {
        SettingsSpHolder settingsSpHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        // A null argument means no fresh data was passed. The method then decides whether to
        // replay locally cached settings.
        if (data == null) {
            int currVersion = settingsSpHolder.getVersion("buzz_model_com.ss.android.buzz.settings.config.IStorageSettingsInBuzzSp");
            // A changed settings version reloads the cached settings data
            if (VERSION != currVersion) {
                data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                try {
                    // In one-sp mode the version is recorded only when cached data was found, so
                    // an empty cache is tried again later. In the other mode it is always
                    // recorded.
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (data != null) {
                            settingsSpHolder.setVersion("buzz_model_com.ss.android.buzz.settings.config.IStorageSettingsInBuzzSp", VERSION);
                        }
                    } else {
                        settingsSpHolder.setVersion("buzz_model_com.ss.android.buzz.settings.config.IStorageSettingsInBuzzSp", VERSION);
                    }
                } catch (Throwable e) {
                    // If the mode check throws, the version is still recorded when data exists,
                    // and the error is reported.
                    if (data != null) {
                        settingsSpHolder.setVersion("buzz_model_com.ss.android.buzz.settings.config.IStorageSettingsInBuzzSp", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                    }

                }
            } else {
                // When the version matches, cached data is replayed only if the holder reports
                // cached settings for this key under the empty id.
                if (settingsSpHolder.hasCachedSettings("buzz_model_com.ss.android.buzz.settings.config.IStorageSettingsInBuzzSp", "")) {
                    data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                } else {
                    try {
                        // Otherwise, in one-sp mode, the cached data is loaded once and the key is
                        // marked migrated so this branch does not run again.
                        if (data == null && mExposedManager.isUseOneSpForAppSettings() && !settingsSpHolder.isOneSpMigrated("buzz_model_com.ss.android.buzz.settings.config.IStorageSettingsInBuzzSp")) {
                            data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                            settingsSpHolder.markOneSpMigrated("buzz_model_com.ss.android.buzz.settings.config.IStorageSettingsInBuzzSp");
                        }
                    } catch (Throwable e) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                        }

                    }
                }
            }
        }
        // With no data or no storage, nothing is written, the generation is unchanged and the
        // token is left as it was.
        if (data != null && mStorage != null) {
            JSONObject object = data.getAppSettings();
            if (object != null) {
                String jsonValue = null;
                // Only a key that is present overwrites storage. optString keeps the raw JSON
                // text, which the getter parses later.
                if (object.has("helo_storage_clear_config")) {
                    jsonValue = object.optString("helo_storage_clear_config");
                    mStorage.putString("helo_storage_clear_config", jsonValue);
                    mCachedSettings.remove("helo_storage_clear_config");
                }
            }
            mStorage.apply();
            // The generation moves whenever app settings are present, even if this key is not
            // among them.
            if (object != null) {
                synchronized (mCachedSettings) {
                    mConfigGeneration++;
                    if (object.has("helo_storage_clear_config")) {
                        // This second removal clears any value a reader cached between the first
                        // removal and the increment.
                        mCachedSettings.remove("helo_storage_clear_config");
                    }
                }
            }
            // The token from the data is saved under this interface's key after every write pass.
            settingsSpHolder.setToken("buzz_model_com.ss.android.buzz.settings.config.IStorageSettingsInBuzzSp", data.getToken());
        }
    }

}
