/*
 * Serves in-app update settings from a key-value storage object: two booleans and a HostConfig
 * stored as JSON. The HostConfig getter parses the JSON with Gson and caches the object in
 * mCachedSettings. updateSettings writes new values to storage and drops the cached object.
 * mConfigGeneration, changed under the mCachedSettings lock, keeps a parse that started before an
 * update from caching a stale object afterwards. Whenever nothing usable is stored, or parsing
 * fails, a default built from ApiHostProvider is returned.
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
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.settings.profile.HostConfig;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IAppUpdateSettingsInUpdateSp$$Impl implements IAppUpdateSettingsInUpdateSp {
    public static final Gson GSON = new Gson();
    /**
     * Compared with the version SettingsSpHolder keeps for this interface. A mismatch makes a
     * null-data update reload the cached payload once.
     */
    public static final int VERSION = 1976385669;
    public IEnsure iEnsure;
    public ExposedManager mExposedManager;
    public SettingsStorage mStorage;
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Incremented by every update whose payload has app settings. A getter caches its parsed
     * object only if this value is unchanged since the getter began.
     */
    private volatile int mConfigGeneration;
    /**
     * Lets SettingsMigrationFactory build an ApiHostProvider, the source of the default
     * HostConfig. Any other class yields null.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            if (cls == ApiHostProvider.class) {
                return (T) new ApiHostProvider();
            }
            return null;
        }
    };

    @Override
    public boolean getEnableUpdateLanding() {
        this.mExposedManager.markExposed("enable_update_landing");
        SettingsStorage settingsStorage = this.mStorage;
        // True when storage is null or lacks the key, so the landing page is on by default.
        boolean enabled = true;
        if (settingsStorage != null && settingsStorage.contains("enable_update_landing")) {
            enabled = this.mStorage.getBoolean("enable_update_landing");
        }
        return enabled;
    }

    @Override
    public boolean getInstallWithoutPermission() {
        this.mExposedManager.markExposed("in_app_update_install_without_permission");
        SettingsStorage settingsStorage = this.mStorage;
        // Also true by default when nothing is stored.
        boolean enabled = true;
        if (settingsStorage != null && settingsStorage.contains("in_app_update_install_without_permission")) {
            enabled = this.mStorage.getBoolean("in_app_update_install_without_permission");
        }
        return enabled;
    }

    @Override
    public HostConfig getUpdateLandingPageDomains() {
        // Read before any cache or storage access. An update that runs while this call parses will
        // have changed it by the time of the check below.
        int generation = this.mConfigGeneration;
        this.mExposedManager.markExposed("update_landing_config");
        if (this.mCachedSettings.containsKey("update_landing_config")) {
            HostConfig cachedConfig = (HostConfig) this.mCachedSettings.get("update_landing_config");
            // ConcurrentHashMap holds no null values, so null here means the entry was removed
            // between containsKey and get, for example by updateSettings. The default is returned
            // and the event is reported.
            if (cachedConfig == null) {
                HostConfig defaultConfig = SettingsMigrationFactory.create(ApiHostProvider.class, this.mInstanceCreator).getHostConfig();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null update_landing_config");
                }
                return defaultConfig;
            }
            return cachedConfig;
        } else {
            SettingsStorage settingsStorage = this.mStorage;
            HostConfig hostConfig;
            if (settingsStorage != null && settingsStorage.contains("update_landing_config")) {
                String json = this.mStorage.getString("update_landing_config");
                try {
                    // A parse failure falls to the catch below. fromJson can also return null, for
                    // example for an empty string, which the null check further down handles.
                    hostConfig = (HostConfig) GSON.fromJson(json, new TypeToken<HostConfig>() {
                    }.getType());
                } catch (Exception e) {
                    hostConfig = SettingsMigrationFactory.create(ApiHostProvider.class, this.mInstanceCreator).getHostConfig();
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                // Nothing stored: the default is used and cached like a parsed value.
                hostConfig = SettingsMigrationFactory.create(ApiHostProvider.class, this.mInstanceCreator).getHostConfig();
            }
            if (hostConfig != null) {
                synchronized (this.mCachedSettings) {
                    // Example: this call reads generation 3 and parses the old JSON. Meanwhile an
                    // update stores new JSON and raises the generation to 4. The check fails, so
                    // the old object is returned but not cached, and the next call parses the new
                    // JSON.
                    if (generation == this.mConfigGeneration) {
                        this.mCachedSettings.put("update_landing_config", hostConfig);
                    }
                }
                return hostConfig;
            }
            // Reached when parsing or the default provider gave null. A fresh default is returned
            // uncached and the event is reported.
            HostConfig defaultConfig = SettingsMigrationFactory.create(ApiHostProvider.class, this.mInstanceCreator).getHostConfig();
            if (this.iEnsure != null) {
                this.iEnsure.ensureNotReachHere("value == null key = update_landing_config");
            }
            return defaultConfig;
        }
    }

    /**
     * A null storage makes every getter return its default and stops updateSettings from writing.
     */
    public IAppUpdateSettingsInUpdateSp$$Impl(SettingsStorage settingsStorage) {
        this.mStorage = settingsStorage;
        this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        this.iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        if (settingsData == null) {
            // No fresh data: fall back to the locally cached settings when the stored version or token says so
            if (VERSION != spHolder.getVersion("update_inapp_model_noop_com.ss.android.buzz.settings.IAppUpdateSettingsInUpdateSp")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                try {
                    // In OneSp mode the version is recorded only when the cache held data.
                    // Otherwise it is recorded even when the cache was empty.
                    if (this.mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            spHolder.setVersion("update_inapp_model_noop_com.ss.android.buzz.settings.IAppUpdateSettingsInUpdateSp", VERSION);
                        }
                    } else {
                        spHolder.setVersion("update_inapp_model_noop_com.ss.android.buzz.settings.IAppUpdateSettingsInUpdateSp", VERSION);
                    }
                } catch (Throwable th) {
                    // On a failing mode check, the version is recorded only with data in hand, and
                    // the error is reported if iEnsure exists.
                    if (settingsData != null) {
                        spHolder.setVersion("update_inapp_model_noop_com.ss.android.buzz.settings.IAppUpdateSettingsInUpdateSp", VERSION);
                    }
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (spHolder.checkToken("update_inapp_model_noop_com.ss.android.buzz.settings.IAppUpdateSettingsInUpdateSp", "")) {
                // Versions match and the token check passes, so the cache is read again.
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
            } else {
                try {
                    // Otherwise, in OneSp mode and only until the key is marked migrated, the
                    // cache is read once.
                    if (settingsData == null && this.mExposedManager.isUseOneSpForAppSettings() && !spHolder.isOneSpMigrated("update_inapp_model_noop_com.ss.android.buzz.settings.IAppUpdateSettingsInUpdateSp")) {
                        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                        spHolder.markOneSpMigrated("update_inapp_model_noop_com.ss.android.buzz.settings.IAppUpdateSettingsInUpdateSp");
                    }
                } catch (Throwable th) {
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // Runs only with a payload and storage. Keys absent from the payload keep their stored
        // values.
        if (settingsData != null && this.mStorage != null) {
            JSONObject appSettings = settingsData.getAppSettings();
            if (appSettings != null) {
                if (appSettings.has("in_app_update_install_without_permission")) {
                    this.mStorage.putBoolean("in_app_update_install_without_permission", SettingsJsonReader.readBoolean(appSettings, "in_app_update_install_without_permission"));
                }
                if (appSettings.has("update_landing_config")) {
                    this.mStorage.putString("update_landing_config", appSettings.optString("update_landing_config"));
                    // Dropped right away so the next getter call reparses the JSON just stored.
                    this.mCachedSettings.remove("update_landing_config");
                }
                if (appSettings.has("enable_update_landing")) {
                    this.mStorage.putBoolean("enable_update_landing", SettingsJsonReader.readBoolean(appSettings, "enable_update_landing"));
                }
            }
            this.mStorage.apply();
            if (appSettings != null) {
                // Raising the generation under the lock stops any getter already past its
                // generation read from caching. The second removal clears an entry a getter may
                // have cached between the first removal and this point.
                synchronized (this.mCachedSettings) {
                    this.mConfigGeneration++;
                    if (appSettings.has("update_landing_config")) {
                        this.mCachedSettings.remove("update_landing_config");
                    }
                }
            }
            // The token is saved last, after storage has been applied.
            spHolder.setToken("update_inapp_model_noop_com.ss.android.buzz.settings.IAppUpdateSettingsInUpdateSp", settingsData.getToken());
        }
    }
}
