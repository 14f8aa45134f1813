/*
 * Serves the resource preload config from settings storage and keeps it current.
 * getResPreloadConfig parses the stored JSON string into a PreloadConfig with Gson and caches it
 * in mCachedSettings. It falls back to a factory-built default when the key is missing, the JSON
 * does not parse, or the result is null. updateSettings takes new app-settings data, or reloads
 * the local settings cache when none is passed and the stored version or token requires it. It
 * then writes the raw JSON for the key into storage and evicts the cached object. A generation
 * counter, bumped under the cache lock after each write, stops a getter that began before an
 * update from caching a value parsed from the old JSON.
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
import com.ss.android.buzz.resourcePreload.PreloadConfig;
import com.ss.android.buzz.settings.config.ResourcePreloadConfigFactory;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IPreloadResourceSettings$$Impl implements IPreloadResourceSettings {

  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
  /**
   * Getters take a snapshot of this counter before reading and cache their parsed value only if it
   * is still unchanged. Example: a getter reads 3, then an update bumps the counter to 4 while the
   * getter parses; the getter returns the stale object once but does not cache it.
   */
  private volatile int mConfigGeneration;

  public static final Gson GSON = new Gson();

  public SettingsStorage mStorage;

  public ExposedManager mExposedManager;

  public IEnsure iEnsure;

  /**
   * Compared with the version stored under this interface's settings key; any stored number other
   * than this one makes a null update reload the local settings cache.
   */
  public static final int VERSION = 613954185;

  /**
   * Recognises only ResourcePreloadConfigFactory and returns null for any other class; it is
   * passed to SettingsMigrationFactory.obtain whenever a default config has to be built.
   */
  public final InstanceCreator mInstanceCreator =
      new InstanceCreator() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> T create(Class<T> type) {
          if (type == ResourcePreloadConfigFactory.class) {
            return (T) new ResourcePreloadConfigFactory();
          } else {
            return null;
          }
        }
      };

  public IPreloadResourceSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
    this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
    // The lookup result is not checked here, so every report below tests iEnsure for null first.
    this.iEnsure = ServiceManager.getService(IEnsure.class);
  }

  @Override
  public PreloadConfig getResPreloadConfig() {
    int generation = mConfigGeneration;
    PreloadConfig value;
    String key = "resource_preload_config";
    String json;
    // The key is marked as exposed on every call, including calls answered from the cache.
    mExposedManager.markExposed(key);
    if (mCachedSettings.containsKey(key)) {
      value = (PreloadConfig) (mCachedSettings.get(key));
      // A concurrent remove between containsKey and get can make get return null, so a default is
      // built and reported rather than returning null.
      if (value == null) {
        value =
            SettingsMigrationFactory.obtain(ResourcePreloadConfigFactory.class, mInstanceCreator).createDefault();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null resource_preload_config");
        }
      }
      return value;
    }
    if (mStorage == null || !mStorage.contains(key)) {
      value =
          SettingsMigrationFactory.obtain(ResourcePreloadConfigFactory.class, mInstanceCreator).createDefault();
    } else {
      json = mStorage.getString(key);
      try {
        // The anonymous TypeToken gives Gson the full PreloadConfig type; any parse failure, such
        // as malformed JSON, falls through to the default below.
        value = GSON.fromJson(json, new com.google.gson.reflect.TypeToken<PreloadConfig>() {}.getType());
      } catch (Exception e) {
        value =
            SettingsMigrationFactory.obtain(ResourcePreloadConfigFactory.class, mInstanceCreator)
                .createDefault();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere(e, "gson from json error" + json);
        }
        e.printStackTrace();
      }
    }
    if (value != null) {
      synchronized (mCachedSettings) {
        // Skips caching if updateSettings ran after the snapshot was taken, so the next call reads
        // the new storage instead of keeping the old object.
        if (generation == mConfigGeneration) {
          mCachedSettings.put(key, value);
        }
      }
    } else {
      // Gson returns null for a stored JSON null literal; the default is returned but not cached,
      // so the next call reads storage again.
      PreloadConfig defaultValue =
          SettingsMigrationFactory.obtain(ResourcePreloadConfigFactory.class, mInstanceCreator)
              .createDefault();
      if (iEnsure != null) {
        iEnsure.ensureNotReachHere("value == null key = " + key);
      }
      return defaultValue;
    }
    return value;
  }

  @Override
  public void updateSettings(SettingsData settingsData) {
    SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
    // Without fresh data, fall back to the locally cached settings when the version or token changed.
    if (settingsData == null) {
      // With no fresh data, a stored version that differs from VERSION forces a reload of the
      // local settings cache. In one-SP mode the new version is recorded only when that load
      // returned data; otherwise it is recorded regardless.
      if (VERSION != spHolder.getVersion("launch_opt_settings_com.ss.android.buzz.settings.IPreloadResourceSettings")) {
        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).load("");
        try {
          if (mExposedManager.isUseOneSpForAppSettings()) {
            if (settingsData != null) {
              spHolder.setVersion("launch_opt_settings_com.ss.android.buzz.settings.IPreloadResourceSettings", VERSION);
            }
          } else {
            spHolder.setVersion("launch_opt_settings_com.ss.android.buzz.settings.IPreloadResourceSettings", VERSION);
          }
        } catch (Throwable e) {
          // If the mode check throws, the version is still recorded when data was loaded, and the
          // failure is reported.
          if (settingsData != null) {
            spHolder.setVersion("launch_opt_settings_com.ss.android.buzz.settings.IPreloadResourceSettings", VERSION);
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
          }
        }
      } else {
        // When the version matches, a changed token also forces a reload. Otherwise, one-SP mode
        // triggers a single load until this key is marked as migrated.
        if (spHolder.isTokenChanged("launch_opt_settings_com.ss.android.buzz.settings.IPreloadResourceSettings", "")) {
          settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).load("");
        } else {
          try {
            if (settingsData == null && mExposedManager.isUseOneSpForAppSettings() && !spHolder.isMigrated("launch_opt_settings_com.ss.android.buzz.settings.IPreloadResourceSettings")) {
              settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).load("");
              spHolder.markMigrated("launch_opt_settings_com.ss.android.buzz.settings.IPreloadResourceSettings");
            }
          } catch (Throwable e) {
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
            }
          }
        }
      }
    }
    // Nothing is written when no data was found or storage is absent, and the token is left
    // unsaved in that case too.
    if (settingsData != null && mStorage != null) {
        JSONObject rawJson = settingsData.getAppSettings();
        String key = "resource_preload_config";
        if (rawJson != null && rawJson.has(key)) {
          // optString stores the value's JSON text, which the getter later parses with Gson; if
          // the payload lacks the key, the old stored string is kept.
          mStorage.putString(key, rawJson.optString(key));
          mCachedSettings.remove(key);
        }
      mStorage.apply();
      // The bump happens after the storage writes, so a getter that sees the new generation reads
      // the new JSON. The remove inside the lock drops any value that a racing getter cached
      // between the first eviction and the bump.
      synchronized (mCachedSettings) {
        mConfigGeneration++;
        if (rawJson != null && rawJson.has("resource_preload_config")) {
          mCachedSettings.remove("resource_preload_config");
        }
      }
      // The saved token is what a later null update compares against to decide whether to reload.
      spHolder.saveToken("launch_opt_settings_com.ss.android.buzz.settings.IPreloadResourceSettings", settingsData.getToken());
    }
  }
}
