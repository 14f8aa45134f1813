/*
 * Provides four settings from the setting_app_settings_v2 storage. The update-dialog flag is read
 * fresh on every call, while the logout-dialog flag and the clear-cache type are fixed in
 * mStickySettings on their first read. The safety-center URL config is parsed from JSON and cached
 * in mCachedSettings behind a generation check, with defaults built by ShowUrlConfigFactory
 * through the instance creator. updateSettings writes each key found in new app-settings data, or
 * in the local settings cache when no data is passed and the stored version or token requires it.
 * It then evicts the cached URL config and bumps the generation. Sticky values are never evicted,
 * so they keep their first reading for the life of the instance.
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
import com.ss.android.buzz.settings.config.ShowUrlConfig;
import com.ss.android.buzz.settings.config.ShowUrlConfigFactory;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ISettingSettings$$Impl implements ISettingSettings {

  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
  /**
   * getSafetyCenterShow takes a snapshot of this counter and caches its parse only if the value is
   * unchanged. Example: the getter snapshots 7, an update bumps the counter to 8, and the parsed
   * object is returned but not cached.
   */
  private volatile int mConfigGeneration;

  public static final Gson GSON = new Gson();

  public SettingsStorage mStorage;

  public ExposedManager mExposedManager;

  public IEnsure iEnsure;

  /**
   * Compared with the version stored under this interface's settings key; any other stored number
   * makes a null update reload the local settings cache.
   */
  public static final int VERSION = 1323674073;

  /**
   * Recognises only ShowUrlConfigFactory and returns null for anything else; it is passed to
   * SettingsMigrationFactory.obtain to build the default URL config.
   */
  public final InstanceCreator mInstanceCreator =
      new InstanceCreator() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> T create(Class<T> type) {
          if (type == ShowUrlConfigFactory.class) {
            return (T) new ShowUrlConfigFactory();
          } else {
            return null;
          }
        }
      };

  public ISettingSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
    this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
    // The lookup result is not checked, so every report below tests iEnsure for null first.
    this.iEnsure = ServiceManager.getService(IEnsure.class);
  }

  @Override
  public boolean getUpdateDialogShow() {
    mExposedManager.markExposed("buzz_update_dialog_show");
    // Storage is read on every call, so updates are seen at once; the result is false when storage
    // is null or the key is absent.
    if (mStorage != null && mStorage.contains("buzz_update_dialog_show")) {
      return mStorage.getBoolean("buzz_update_dialog_show");
    }
    return false;
  }

  @Override
  public boolean enableShowNewLogoutDialogStyle() {
    final boolean value;
    String key = "enable_show_logout_dialog_style";
    mExposedManager.markExposed(key);
    // Once an entry is stored here, it wins over storage for the rest of the instance's life, even
    // after updateSettings writes a new value.
    if (mStickySettings.containsKey(key)) {
        value = (Boolean) mStickySettings.get(key);
    } else {
        // A missing key or null storage gives false, and that default is also made sticky, so this
        // instance never sees a value written later.
        if (mStorage == null || !mStorage.contains(key)) {
          value = false;
        } else {
          value = mStorage.getBoolean(key);
        }
        mStickySettings.put(key, value);
    }
    return value;

  }

  @Override
  public int getNewClearCacheType() {
    final int value;
    String key = "new_clear_cache_type";
    mExposedManager.markExposed(key);
    if (mStickySettings.containsKey(key)) {
        value = (Integer) mStickySettings.get(key);
    } else {
        // Follows the same pattern as the logout flag: 0 when the key is absent, and fixed after
        // the first call.
        if (mStorage == null || !mStorage.contains(key)) {
          value = 0;
        } else {
          value = mStorage.getInt(key);
        }
        mStickySettings.put(key, value);
    }
    return value;

  }

  @Override
  public ShowUrlConfig getSafetyCenterShow() {
    int generation = mConfigGeneration;
    ShowUrlConfig value;
    String key = "safety_center_show";
    String json;
    mExposedManager.markExposed(key);
    if (mCachedSettings.containsKey(key)) {
      value = (ShowUrlConfig) (mCachedSettings.get(key));
      // A concurrent remove between containsKey and get can make get return null, so a default is
      // built and reported instead.
      if (value == null) {
        value =
                SettingsMigrationFactory.obtain(ShowUrlConfigFactory.class, mInstanceCreator).createDefault();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null safety_center_show");
        }
      }
      return value;
    }
    if (mStorage == null || !mStorage.contains(key)) {
      value =
              SettingsMigrationFactory.obtain(ShowUrlConfigFactory.class, mInstanceCreator).createDefault();
    } else {
      json = mStorage.getString(key);
      try {
        // The TypeToken gives Gson the ShowUrlConfig type; malformed JSON falls back to the
        // factory default and is reported.
        value = GSON.fromJson(json, new com.google.gson.reflect.TypeToken<ShowUrlConfig>() {}.getType());
      } catch (Exception e) {
        value =
                SettingsMigrationFactory.obtain(ShowUrlConfigFactory.class, mInstanceCreator)
                        .createDefault();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere(e, "gson from json error" + json);
        }
        e.printStackTrace();
      }
    }
    if (value != null) {
      synchronized (mCachedSettings) {
        // Skips caching if an update bumped the generation during the parse, so the next call
        // reads the new stored JSON.
        if (generation == mConfigGeneration) {
          mCachedSettings.put(key, value);
        }
      }
    } else {
      // Gson returns null for a stored JSON null literal; the default is returned but not cached,
      // so storage is read again on the next call.
      ShowUrlConfig defaultValue =
              SettingsMigrationFactory.obtain(ShowUrlConfigFactory.class, mInstanceCreator)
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
      // With no fresh data, a stored version other than VERSION forces a reload of the local
      // settings cache. In one-SP mode the version is recorded only when that load returned data;
      // if the mode check throws, it is recorded when data exists.
      if (VERSION != spHolder.getVersion("setting_app_settings_v2_com.ss.android.buzz.settings.ISettingSettings")) {
        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).load("");
        try {
          if (mExposedManager.isUseOneSpForAppSettings()) {
            if (settingsData != null) {
              spHolder.setVersion("setting_app_settings_v2_com.ss.android.buzz.settings.ISettingSettings", VERSION);
            }
          } else {
            spHolder.setVersion("setting_app_settings_v2_com.ss.android.buzz.settings.ISettingSettings", VERSION);
          }
        } catch (Throwable e) {
          if (settingsData != null) {
            spHolder.setVersion("setting_app_settings_v2_com.ss.android.buzz.settings.ISettingSettings", VERSION);
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
          }
        }
      } else {
        // When the version matches, a changed token forces a reload; otherwise one-SP mode
        // triggers a single load until the key is marked as migrated.
        if (spHolder.isTokenChanged("setting_app_settings_v2_com.ss.android.buzz.settings.ISettingSettings", "")) {
          settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).load("");
        } else {
          try {
            if (settingsData == null && mExposedManager.isUseOneSpForAppSettings() && !spHolder.isMigrated("setting_app_settings_v2_com.ss.android.buzz.settings.ISettingSettings")) {
              settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).load("");
              spHolder.markMigrated("setting_app_settings_v2_com.ss.android.buzz.settings.ISettingSettings");
            }
          } catch (Throwable e) {
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
            }
          }
        }
      }
    }
    // Writes happen only when both data and storage exist; any key missing from the payload keeps
    // its stored value.
    if (settingsData != null && mStorage != null) {
        JSONObject rawJson = settingsData.getAppSettings();
        String key;
        if (rawJson != null) {
          key = "buzz_update_dialog_show";
          if (rawJson.has(key)) {
            mStorage.putBoolean(key, SettingsJsonReader.optBoolean(rawJson, key));
          }
          key = "safety_center_show";
          if (rawJson.has(key)) {
            // optString stores the value's JSON text for the getter to parse with Gson; the cached
            // object is evicted so that parse happens.
            mStorage.putString(key, rawJson.optString(key));
            mCachedSettings.remove(key);
          }
          key = "enable_show_logout_dialog_style";
          if (rawJson.has(key)) {
            mStorage.putBoolean(key, SettingsJsonReader.optBoolean(rawJson, key));
          }
          key = "new_clear_cache_type";
          if (rawJson.has(key)) {
            // optInt stores 0 when the value is neither a number nor a numeric string.
            mStorage.putInt(key, rawJson.optInt(key));
          }
        }
      mStorage.apply();
      // The bump is skipped when the payload has no app settings, because nothing was written and
      // the cached config is still current. The remove inside the lock drops any object that a
      // racing getter cached before the bump.
      if (rawJson != null) {
        synchronized (mCachedSettings) {
          mConfigGeneration++;
          if (rawJson.has("safety_center_show")) {
            mCachedSettings.remove("safety_center_show");
          }
        }
      }
      // The saved token is what a later null update compares against to decide whether to reload.
      spHolder.saveToken("setting_app_settings_v2_com.ss.android.buzz.settings.ISettingSettings", settingsData.getToken());
    }
  }
}
