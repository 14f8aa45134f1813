/*
 * Reads two profile settings from storage: an integer tab style that is read fresh on every call,
 * and a creator icon config parsed from a JSON string. The icon config is looked up in three
 * layers: mStickySettings first, then mCachedSettings, then storage. A provider-built default
 * covers a missing key, a parse failure or a null result. updateSettings writes new values from
 * app-settings data, or from the local settings cache when no data is passed and the stored
 * version or token requires it, and it evicts the cached icon object. Because updateSettings never
 * touches mStickySettings, an icon config stays fixed for the life of the instance once it has
 * been read.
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
import com.ss.android.buzz.settings.config.CreatorIconConfig;
import com.ss.android.buzz.settings.config.CreatorIconConfigProvider;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IProfileLaunchSettings$$Impl implements IProfileLaunchSettings {

  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  public static final Gson GSON = new Gson();

  public SettingsStorage mStorage;

  public ExposedManager mExposedManager;

  public IEnsure iEnsure;

  /**
   * Compared with the version stored under this interface's settings key; any other stored number
   * makes a null update reload the local settings cache.
   */
  public static final int VERSION = 1634088817;

  /**
   * Recognises only CreatorIconConfigProvider and returns null for any other class; it is passed
   * to SettingsMigrationFactory.obtain whenever a default icon config is needed.
   */
  public final InstanceCreator mInstanceCreator =
      new InstanceCreator() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> T create(Class<T> type) {
          if (type == CreatorIconConfigProvider.class) {
            return (T) new CreatorIconConfigProvider();
          } else {
            return null;
          }
        }
      };

  public IProfileLaunchSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
    this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
    // The lookup result is not checked, so every report below tests iEnsure for null first.
    this.iEnsure = ServiceManager.getService(IEnsure.class);
  }

  @Override
  public int getProfileVideoTabStyle() {
    mExposedManager.markExposed("profile_video_tab_style");
    // Storage is read on every call, so a value written by updateSettings is visible at once; 0 is
    // returned when storage is null or the key was never written.
    if (mStorage != null && mStorage.contains("profile_video_tab_style")) {
      return mStorage.getInt("profile_video_tab_style");
    }
    return 0;
  }

  @Override
  public CreatorIconConfig getStarCreatorConfig() {
    CreatorIconConfig value;
    String key = "star_creator_icon_config";
    String json;
    mExposedManager.markExposed(key);
    // A sticky entry takes precedence over both the cache and storage, so later updates do not
    // change what this instance returns.
    if (mStickySettings.containsKey(key)) {
        value = (CreatorIconConfig) mStickySettings.get(key);
    } else {
        if (mCachedSettings.containsKey(key)) {
          value = (CreatorIconConfig) (mCachedSettings.get(key));
          // A concurrent remove between containsKey and get can make get return null, so a default
          // is built and reported instead.
          if (value == null) {
            value =
                    SettingsMigrationFactory.obtain(CreatorIconConfigProvider.class, mInstanceCreator).createDefault();
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere("value == null star_creator_icon_config");
            }
          }
        } else {
          if (mStorage == null || !mStorage.contains(key)) {
            value =
                    SettingsMigrationFactory.obtain(CreatorIconConfigProvider.class, mInstanceCreator).createDefault();
          } else {
            json = mStorage.getString(key);
            try {
              // The TypeToken gives Gson the CreatorIconConfig type; any parse failure falls back
              // to the provider default and is reported.
              value = GSON.fromJson(json, new com.google.gson.reflect.TypeToken<CreatorIconConfig>() {}.getType());
            } catch (Exception e) {
              value =
                      SettingsMigrationFactory.obtain(CreatorIconConfigProvider.class, mInstanceCreator)
                              .createDefault();
              if (iEnsure != null) {
                iEnsure.ensureNotReachHere(e, "gson from json error" + json);
              }
              e.printStackTrace();
            }
          }
          // Only non-null parse results are cached. A null result, such as from a stored JSON
          // null, is replaced by a reported default that is not cached but still becomes sticky
          // below.
          if (value != null) {
            mCachedSettings.put(key, value);
          } else {
            value =
                    SettingsMigrationFactory.obtain(CreatorIconConfigProvider.class, mInstanceCreator)
                            .createDefault();
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere("value == null key = " + key);
            }
          }
        }
        // Stores the first value obtained, whether parsed, cached or default; the null check is
        // needed because ConcurrentHashMap rejects null values.
        if (value != null) {
          mStickySettings.put(key, value);
        }
    }
    return value;
  }

  @Override
  public void updateSettings(SettingsData settingsData) {
    SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
    // Without fresh data, fall back to the locally cached settings when the version or token changed.
    if (settingsData == null) {
      // With no fresh data, a stored version other than VERSION forces a reload of the local
      // settings cache. In one-SP mode the version is recorded only if that load returned data; if
      // the mode check throws, it is recorded when data exists.
      if (VERSION != spHolder.getVersion("launch_opt_settings_com.ss.android.buzz.settings.IProfileLaunchSettings")) {
        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).load("");
        try {
          if (mExposedManager.isUseOneSpForAppSettings()) {
            if (settingsData != null) {
              spHolder.setVersion("launch_opt_settings_com.ss.android.buzz.settings.IProfileLaunchSettings", VERSION);
            }
          } else {
            spHolder.setVersion("launch_opt_settings_com.ss.android.buzz.settings.IProfileLaunchSettings", VERSION);
          }
        } catch (Throwable e) {
          if (settingsData != null) {
            spHolder.setVersion("launch_opt_settings_com.ss.android.buzz.settings.IProfileLaunchSettings", VERSION);
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
          }
        }
      } else {
        // When the version matches, a changed token forces a reload; otherwise one-SP mode
        // triggers a single load until the key is marked as migrated.
        if (spHolder.isTokenChanged("launch_opt_settings_com.ss.android.buzz.settings.IProfileLaunchSettings", "")) {
          settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).load("");
        } else {
          try {
            if (settingsData == null && mExposedManager.isUseOneSpForAppSettings() && !spHolder.isMigrated("launch_opt_settings_com.ss.android.buzz.settings.IProfileLaunchSettings")) {
              settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).load("");
              spHolder.markMigrated("launch_opt_settings_com.ss.android.buzz.settings.IProfileLaunchSettings");
            }
          } catch (Throwable e) {
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
            }
          }
        }
      }
    }
    // Writes happen only when both data and storage exist; keys missing from the payload keep
    // their stored values.
    if (settingsData != null && mStorage != null) {
        JSONObject rawJson = settingsData.getAppSettings();
        String key;
        if (rawJson != null) {
          key = "star_creator_icon_config";
          if (rawJson.has(key)) {
            // Eviction forces the next uncached read to parse the new JSON, but a value already
            // held in mStickySettings is still returned.
            mStorage.putString(key, rawJson.optString(key));
            mCachedSettings.remove(key);
          }
          key = "profile_video_tab_style";
          if (rawJson.has(key)) {
            // optInt stores 0 when the value is neither a number nor a numeric string.
            mStorage.putInt(key, rawJson.optInt(key));
          }
        }
      mStorage.apply();
      // The saved token is what a later null update compares against to decide whether to reload.
      spHolder.saveToken("launch_opt_settings_com.ss.android.buzz.settings.IProfileLaunchSettings", settingsData.getToken());
    }
  }
}
