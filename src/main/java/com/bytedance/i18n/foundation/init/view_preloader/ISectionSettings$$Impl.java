/*
 * Backs the section settings interface by storing buzz_analyse_config as a JSON string and serving
 * it as a parsed SectionAnalyseConfig. getAnalyseConfig first checks an in-memory cache. On a miss
 * it parses the stored string with Gson, or falls back to a default built through
 * AndroidGoPreInstallConfig, and caches any non-null result. updateSettings handles a missing
 * payload with a stored version, a reload check and a one-time migration, then writes the raw
 * string and invalidates the cache. A generation counter, bumped and checked under the cache's
 * monitor, stops a read that began before an update from caching the older value afterwards.
 */
package com.bytedance.i18n.foundation.init.view_preloader;

import com.google.gson.Gson;

import org.json.JSONObject;

public class ISectionSettings$$Impl implements ISectionSettings {

    public static final Gson GSON = new Gson();

    /**
     * Compared with the stored version for this class; a mismatch makes updateSettings reread the
     * cached payload.
     */
    public static final int VERSION = 82151290;

    /**
     * Lets SettingsMigrationFactory build AndroidGoPreInstallConfig, whose createDefaultConfig
     * supplies every fallback value below; any other class yields null.
     */
    public final com.bytedance.news.common.settings.internal.InstanceCreator mInstanceCreator = new com.bytedance.news.common.settings.internal.InstanceCreator() {

        @Override
        @SuppressWarnings("unchecked")
        public <T> T create (final Class<T> input) {
            if (input == com.bytedance.i18n.foundation.init.view_preloader.AndroidGoPreInstallConfig.class) {
                return (T) new com.bytedance.i18n.foundation.init.view_preloader.AndroidGoPreInstallConfig();
            } else {
                return null;
            }
        }

    };

    public com.bytedance.news.common.settings.api.SettingsStorage mStorage;

    public com.bytedance.news.common.settings.api.exposed.ExposedManager mExposedManager;

    public com.bytedance.services.apm.api.IEnsure iEnsure;

    public final java.util.concurrent.ConcurrentHashMap<String, Object> mStickySettings = new java.util.concurrent.ConcurrentHashMap<>();

    public final java.util.concurrent.ConcurrentHashMap<String, Object> mTransientSettings = new java.util.concurrent.ConcurrentHashMap<>();

    public final java.util.concurrent.ConcurrentHashMap<String, Object> mCachedSettings = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * Bumped by each updateSettings call that gets non-null JSON; getAnalyseConfig snapshots it
     * before reading storage and caches only if it is unchanged.
     */
    private volatile int mConfigGeneration;

    @Override
    public com.bytedance.i18n.sdk.core.section.config.SectionAnalyseConfig getAnalyseConfig () {
        // Snapshot before storage is read. For example, the reader sees 3, an update bumps the
        // counter to 4 meanwhile, and the reader returns its possibly older result without caching
        // it.
        int generation = mConfigGeneration;
        final String key = "buzz_analyse_config";
        mExposedManager.markExposed(key);
        com.bytedance.i18n.sdk.core.section.config.SectionAnalyseConfig value = null;
        if (mCachedSettings.containsKey(key)) {
            value = (com.bytedance.i18n.sdk.core.section.config.SectionAnalyseConfig) mCachedSettings.get(key);
            // updateSettings can remove the entry between containsKey and get; fall back to the
            // default and report it.
            if (value == null) {
                value = com.bytedance.news.common.settings.internal.SettingsMigrationFactory.getInstance(com.bytedance.i18n.foundation.init.view_preloader.AndroidGoPreInstallConfig.class, mInstanceCreator).createDefaultConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + key);
                }
            }
        } else {
            if (mStorage != null && mStorage.contains(key)) {
                String json = mStorage.getString(key);
                try {
                    // The TypeToken gives Gson the target type; malformed JSON throws and falls to
                    // the default below.
                    value = GSON.fromJson(json, new com.google.gson.reflect.TypeToken<com.bytedance.i18n.sdk.core.section.config.SectionAnalyseConfig>() { }.getType());
                } catch (Exception e) {
                    value = com.bytedance.news.common.settings.internal.SettingsMigrationFactory.getInstance(com.bytedance.i18n.foundation.init.view_preloader.AndroidGoPreInstallConfig.class, mInstanceCreator).createDefaultConfig();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                value = com.bytedance.news.common.settings.internal.SettingsMigrationFactory.getInstance(com.bytedance.i18n.foundation.init.view_preloader.AndroidGoPreInstallConfig.class, mInstanceCreator).createDefaultConfig();
            }
            // Checking the generation inside the same lock that updateSettings holds while bumping
            // it keeps the check and the put together, so no bump can land between them.
            if (value != null) {
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put(key, value);
                    }
                }
            } else {
                // A null parse result is not cached, so each call retries storage until a usable
                // value exists.
                value = com.bytedance.news.common.settings.internal.SettingsMigrationFactory.getInstance(com.bytedance.i18n.foundation.init.view_preloader.AndroidGoPreInstallConfig.class, mInstanceCreator).createDefaultConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = " + key);
                }
            }
        }
        return value;
    }

    /**
     * iEnsure may be null, so every report below checks it first.
     */
    public ISectionSettings$$Impl(com.bytedance.news.common.settings.api.SettingsStorage storage) {
        mStorage = storage;
        mExposedManager = com.bytedance.news.common.settings.api.exposed.ExposedManager.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext());
        iEnsure = com.bytedance.news.common.service.manager.ServiceManager.getService(com.bytedance.services.apm.api.IEnsure.class);
    }

    @Override
    public void updateSettings (com.bytedance.news.common.settings.api.SettingsData data) {
        com.bytedance.news.common.settings.internal.SettingsSpHolder sp = com.bytedance.news.common.settings.internal.SettingsSpHolder.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext());
        // A null payload asks for a refresh from local state: a version mismatch rereads the
        // cached payload, otherwise a reload check or a one-time one-storage migration may load
        // it.
        if (data == null) {
          if (VERSION != sp.getVersion("launch_opt_settings_com.bytedance.i18n.foundation.init.view_preloader.ISectionSettings")) {
            data = com.bytedance.news.common.settings.internal.SettingsCacheFactory.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext()).getCachedSettings("");
            try {
              // In one-storage mode the version is recorded only when a cached payload exists, so
              // an empty cache is retried on the next call.
              if (mExposedManager.isUseOneSpForAppSettings()) {
                if (data != null) {
                  sp.putVersion("launch_opt_settings_com.bytedance.i18n.foundation.init.view_preloader.ISectionSettings", VERSION);
                }
              } else {
                sp.putVersion("launch_opt_settings_com.bytedance.i18n.foundation.init.view_preloader.ISectionSettings", VERSION);
              }
            } catch (Throwable e) {
              if (data != null) {
                sp.putVersion("launch_opt_settings_com.bytedance.i18n.foundation.init.view_preloader.ISectionSettings", VERSION);
              }
              if (iEnsure != null) {
                iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
              }
            }
          } else {
            if (sp.shouldReload("launch_opt_settings_com.bytedance.i18n.foundation.init.view_preloader.ISectionSettings", "")) {
              data = com.bytedance.news.common.settings.internal.SettingsCacheFactory.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext()).getCachedSettings("");
            } else {
              try {
                // After markOneSpMigrated succeeds, later calls skip this reread.
                if (data == null && mExposedManager.isUseOneSpForAppSettings() && !sp.isOneSpMigrated("launch_opt_settings_com.bytedance.i18n.foundation.init.view_preloader.ISectionSettings")) {
                  data = com.bytedance.news.common.settings.internal.SettingsCacheFactory.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext()).getCachedSettings("");
                  sp.markOneSpMigrated("launch_opt_settings_com.bytedance.i18n.foundation.init.view_preloader.ISectionSettings");
                }
              } catch (Throwable t) {
                if (iEnsure != null) {
                  iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                }
              }
            }
          }
        }
        if (data != null && mStorage != null) {
          JSONObject json = data.getSettingsJson();

          if (json != null) {
              // The value is kept as text and parsed with Gson only on the next read; removing the
              // cache entry forces that reparse.
              if (json.has("buzz_analyse_config")) {
                        mStorage.putString("buzz_analyse_config", json.optString("buzz_analyse_config"));
                        mCachedSettings.remove("buzz_analyse_config");
              }
          }

          mStorage.apply();
          if (json != null) {
              // Removing again under the lock drops any value a concurrent reader cached since the
              // first removal. The bump stops readers that started earlier from caching
              // afterwards, and it happens even when the key is absent.
              synchronized (mCachedSettings) {
                  mConfigGeneration++;
                  if (json.has("buzz_analyse_config")) {
                      mCachedSettings.remove("buzz_analyse_config");
                  }
              }
          }
          // The token is stored even when the JSON was null.
          sp.putToken("launch_opt_settings_com.bytedance.i18n.foundation.init.view_preloader.ISectionSettings", data.getToken());
        }
    }
}
