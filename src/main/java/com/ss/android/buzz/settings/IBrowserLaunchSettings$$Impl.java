/*
 * Serves the webx_config setting as a PrefetchConfig parsed with Gson from a key-value storage
 * object. getWebXConfig looks in mStickySettings first, then in mCachedSettings, then parses the
 * stored JSON. If nothing is stored or parsing fails, it builds a default through
 * TogglePairProvider. updateSettings writes new JSON to storage and removes only the
 * mCachedSettings entry. A value that has reached mStickySettings is therefore returned by this
 * instance from then on, whatever later updates store.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.settings.config.PrefetchConfig;
import com.ss.android.buzz.settings.config.TogglePairProvider;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IBrowserLaunchSettings$$Impl implements IBrowserLaunchSettings {
    public static final Gson GSON = new Gson();
    public static final int VERSION = 1538768957;
    public IEnsure iEnsure;
    public ExposedManager mExposedManager;
    public SettingsStorage mStorage;
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Lets SettingsMigrationFactory build a TogglePairProvider, whose createDefault gives the
     * fallback PrefetchConfig. Other classes yield null.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            if (cls == TogglePairProvider.class) {
                return (T) new TogglePairProvider();
            }
            return null;
        }
    };

    @Override
    public PrefetchConfig getWebXConfig() {
        this.mExposedManager.markExposed("webx_config");
        // Any non-null result from an earlier call sits here, and updateSettings never clears this
        // map, so the first value seen stays fixed for this instance.
        if (this.mStickySettings.containsKey("webx_config")) {
            return (PrefetchConfig) this.mStickySettings.get("webx_config");
        }
        PrefetchConfig prefetchConfig;
        if (this.mCachedSettings.containsKey("webx_config")) {
            PrefetchConfig cachedConfig = (PrefetchConfig) this.mCachedSettings.get("webx_config");
            // ConcurrentHashMap stores no nulls, so null means the entry vanished between
            // containsKey and get, as updateSettings removes it. The default is used and the event
            // is reported.
            if (cachedConfig == null) {
                PrefetchConfig defaultConfig = SettingsMigrationFactory.create(TogglePairProvider.class, this.mInstanceCreator).createDefault();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null webx_config");
                }
                prefetchConfig = defaultConfig;
            } else {
                prefetchConfig = cachedConfig;
            }
        } else {
            SettingsStorage settingsStorage = this.mStorage;
            if (settingsStorage != null && settingsStorage.contains("webx_config")) {
                String json = this.mStorage.getString("webx_config");
                try {
                    // A parse failure goes to the catch. A null result, for example from an empty
                    // string, is handled after the branch.
                    prefetchConfig = (PrefetchConfig) GSON.fromJson(json, new TypeToken<PrefetchConfig>() {
                    }.getType());
                } catch (Exception e) {
                    prefetchConfig = SettingsMigrationFactory.create(TogglePairProvider.class, this.mInstanceCreator).createDefault();
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                // Nothing stored: the default is used and cached like parsed data.
                prefetchConfig = SettingsMigrationFactory.create(TogglePairProvider.class, this.mInstanceCreator).createDefault();
            }
            // Only non-null values are cached. A null from parsing or the provider is replaced by
            // another default and reported.
            if (prefetchConfig != null) {
                this.mCachedSettings.put("webx_config", prefetchConfig);
            } else {
                PrefetchConfig defaultConfig = SettingsMigrationFactory.create(TogglePairProvider.class, this.mInstanceCreator).createDefault();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null key = webx_config");
                }
                prefetchConfig = defaultConfig;
            }
        }
        // The result is pinned in the sticky map, which makes the earlier lookup return it on
        // every later call. A null default is not stored, so the next call tries again.
        if (prefetchConfig != null) {
            this.mStickySettings.put("webx_config", prefetchConfig);
        }
        return prefetchConfig;
    }

    /**
     * With null storage the getter always builds the default, and updateSettings writes nothing.
     */
    public IBrowserLaunchSettings$$Impl(SettingsStorage settingsStorage) {
        this.mStorage = settingsStorage;
        this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        this.iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        if (settingsData == null) {
            // No fresh data: fall back to the locally cached settings when the stored version or token says so
            if (VERSION != spHolder.getVersion("launch_opt_settings_com.ss.android.buzz.settings.IBrowserLaunchSettings")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                try {
                    // In OneSp mode the version is recorded only if the cache gave data. Otherwise
                    // it is recorded regardless.
                    if (this.mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            spHolder.setVersion("launch_opt_settings_com.ss.android.buzz.settings.IBrowserLaunchSettings", VERSION);
                        }
                    } else {
                        spHolder.setVersion("launch_opt_settings_com.ss.android.buzz.settings.IBrowserLaunchSettings", VERSION);
                    }
                } catch (Throwable th) {
                    // If the mode check throws, the version is recorded when data exists and the
                    // throwable is reported if iEnsure was found.
                    if (settingsData != null) {
                        spHolder.setVersion("launch_opt_settings_com.ss.android.buzz.settings.IBrowserLaunchSettings", VERSION);
                    }
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (spHolder.checkToken("launch_opt_settings_com.ss.android.buzz.settings.IBrowserLaunchSettings", "")) {
                // Same version and a passing token check, so the cached payload is loaded.
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
            } else {
                try {
                    // Else a single OneSp migration read of the cache, flagged so it does not
                    // repeat.
                    if (settingsData == null && this.mExposedManager.isUseOneSpForAppSettings() && !spHolder.isOneSpMigrated("launch_opt_settings_com.ss.android.buzz.settings.IBrowserLaunchSettings")) {
                        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                        spHolder.markOneSpMigrated("launch_opt_settings_com.ss.android.buzz.settings.IBrowserLaunchSettings");
                    }
                } catch (Throwable th) {
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // Needs both a payload and storage. The token update below is skipped otherwise.
        if (settingsData != null && this.mStorage != null) {
            JSONObject appSettings = settingsData.getAppSettings();
            if (appSettings != null && appSettings.has("webx_config")) {
                this.mStorage.putString("webx_config", appSettings.optString("webx_config"));
                // Clears the parsed copy so later parses see the new JSON. The sticky entry is
                // left in place, so a getter that has already returned a value keeps returning it.
                this.mCachedSettings.remove("webx_config");
            }
            this.mStorage.apply();
            // Token saved after apply, from whichever payload was used.
            spHolder.setToken("launch_opt_settings_com.ss.android.buzz.settings.IBrowserLaunchSettings", settingsData.getToken());
        }
    }
}
