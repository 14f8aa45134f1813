/*
 * Serves the view-preloader config stored under one settings key and refreshes that key's stored
 * JSON from fetched app settings. A read marks the key exposed, then tries three layers in order:
 * a sticky value, a cached parsed object, and the JSON string in storage. If none gives a value,
 * it falls back to HeloViewPreloaderSettingFactory. Each resolved non-null value becomes sticky,
 * so later reads on this instance return it even after updateSettings stores a new string.
 * updateSettings writes that string and drops only the cached entry, so new data reaches reads
 * only while the key is not yet sticky.
 */
package com.bytedance.i18n.foundation.init.view_preloader.setting;

import com.bytedance.i18n.sdk.core.view_preloader.config.ViewPreloaderCoreConfig;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IHeloViewPreloaderCoreSetting$$Impl implements IHeloViewPreloaderCoreSetting {
  /**
   * Compared with the version saved by SettingsSpHolder; a mismatch makes updateSettings reload
   * the local settings cache.
   */
  public static final int VERSION = 160807220;
  public static final Gson GSON = new Gson();
  /**
   * Holds the first value returned for the key; once present it is returned for the rest of this
   * instance's life.
   */
  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
  /**
   * Parsed config objects. updateSettings removes the key's entry when it stores a new string, so
   * the next non-sticky read parses again.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
  /**
   * Builds only HeloViewPreloaderSettingFactory; any other class yields null.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> clazz) {
      if (clazz == HeloViewPreloaderSettingFactory.class) {
        return (T) new HeloViewPreloaderSettingFactory();
      }
      return null;
    }
  };

  /**
   * May be null, in which case reads fall back to the factory default and updateSettings writes
   * nothing.
   */
  public SettingsStorage mStorage;

  public ExposedManager mExposedManager;

  /**
   * Error reporter from ServiceManager; every report is skipped when it is null.
   */
  public IEnsure iEnsure;

  @Override
  public ViewPreloaderCoreConfig heloViewPreloaderCoreSetting() {
    // Exposure is recorded on every call, including calls answered from the sticky map.
    mExposedManager.markExposed(
            "helo_view_preloader_core_setting");
    if (mStickySettings.containsKey("helo_view_preloader_core_setting")) {
      return (ViewPreloaderCoreConfig) mStickySettings.get("helo_view_preloader_core_setting");
    }
    ViewPreloaderCoreConfig value;
    if (mCachedSettings.containsKey("helo_view_preloader_core_setting")) {
      value = (ViewPreloaderCoreConfig) mCachedSettings.get("helo_view_preloader_core_setting");

      // ConcurrentHashMap stores no nulls, so null here means updateSettings removed the entry
      // between containsKey and get; the default is used instead.
      if (value == null) {
        value = SettingsMigrationFactory.obtain(HeloViewPreloaderSettingFactory.class, this.mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null helo_view_preloader_core_setting");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("helo_view_preloader_core_setting")) {
        String json = mStorage.getString("helo_view_preloader_core_setting");
        try {
          // Parse failures fall back to the default. A stored string such as "null" parses without
          // error to null and is handled below.
          value = GSON.fromJson(json, new com.google.gson.reflect.TypeToken<ViewPreloaderCoreConfig>(){}.getType());
        } catch (Exception e) {
          value = SettingsMigrationFactory.obtain(HeloViewPreloaderSettingFactory.class, this.mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + json);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.obtain(HeloViewPreloaderSettingFactory.class, this.mInstanceCreator).create();
      }

      // Only non-null values are cached; a null result is replaced by the default, which is
      // reported but not cached.
      if (value != null) {
        mCachedSettings.put("helo_view_preloader_core_setting", value);
      } else {
        value = SettingsMigrationFactory.obtain(HeloViewPreloaderSettingFactory.class, this.mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = helo_view_preloader_core_setting");
        }
      }
    }

    // Making the value sticky freezes it, so later storage updates do not change what this
    // instance returns.
    if (value != null) {
      mStickySettings.put("helo_view_preloader_core_setting", value);
    }

    return value;
  }

  /**
   * Captures storage and looks up the exposure manager and error reporter once, for use by every
   * later call.
   */
  public IHeloViewPreloaderCoreSetting$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
    this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
    this.iEnsure = ServiceManager.getService(IEnsure.class);
  }

  @Override
  public void updateSettings(SettingsData cachedSettings) {
    // Version, token and migration flags are all keyed by "launch_opt_settings_" plus this
    // interface's fully qualified name.
    SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
    // A null argument means no fresh data was passed, so the method decides here whether to load
    // the locally cached settings instead.
    if (cachedSettings == null) {
      if (VERSION != spHolder.getVersion("launch_opt_settings" + "_" + IHeloViewPreloaderCoreSetting.class.getName())) {
        cachedSettings = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");

        try {
          // In one-SP mode the version is saved only once a cache was found, so a missing cache is
          // tried again on the next call.
          if (mExposedManager.isUseOneSpForAppSettings()) {
            if (cachedSettings != null) {
              spHolder.setVersion("launch_opt_settings" + "_" + IHeloViewPreloaderCoreSetting.class.getName(), VERSION);
            }
          } else {
            spHolder.setVersion("launch_opt_settings" + "_" + IHeloViewPreloaderCoreSetting.class.getName(), VERSION);
          }
        } catch (Throwable t) {
          // If the mode check throws, the version is still saved when a cache was loaded, to avoid
          // reloading it each time.
          if (cachedSettings != null) {
            spHolder.setVersion("launch_opt_settings" + "_" + IHeloViewPreloaderCoreSetting.class.getName(), VERSION);
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
          }
        }
      } else if (spHolder.isTokenChanged("launch_opt_settings" + "_" + IHeloViewPreloaderCoreSetting.class.getName(), "")) {
        cachedSettings = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
      } else {
        try {
          if (cachedSettings == null && mExposedManager.isUseOneSpForAppSettings()) {
            // In one-SP mode the cache is read once per key; the migrated mark stops later calls
            // from reading it again.
            if (!spHolder.isOneSpMigrated("launch_opt_settings" + "_" + IHeloViewPreloaderCoreSetting.class.getName())) {
              cachedSettings = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");

              spHolder.markOneSpMigrated("launch_opt_settings" + "_" + IHeloViewPreloaderCoreSetting.class.getName());
            }
          }
        } catch (Throwable throwable) {
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
          }
        }
      }
    }

    // Nothing is written unless there is settings data and a storage to write to.
    if (cachedSettings != null && mStorage != null) {
      JSONObject data = cachedSettings.getAppSettings();
      if (data != null) {
        // A payload without this key leaves the previously stored string and cached object in
        // place.
        if (data.has("helo_view_preloader_core_setting")) {
          mStorage.putString("helo_view_preloader_core_setting", data.optString("helo_view_preloader_core_setting"));

          mCachedSettings.remove("helo_view_preloader_core_setting");
        }
      }
      // Applied and token saved even when the key was absent, so the token check above compares
      // against this payload's token.
      mStorage.apply();
      spHolder.setToken("launch_opt_settings" + "_" + IHeloViewPreloaderCoreSetting.class.getName(), cachedSettings.getToken());
    }
  }
}
