/*
 * Holds one app setting, media_config_update_interval. Reads come from storage with a default, and
 * each read marks the key as exposed. updateSettings copies that int from the app-settings JSON of
 * a SettingsData into storage, then records the data's token. Given null, it first tries to load
 * cached settings. On a VERSION mismatch it loads them and records VERSION. When the version
 * matches, it loads them only if one-sp settings exist for this key, or once when one-sp is in use
 * and migration is not yet marked. Errors from isUseOneSpForAppSettings go to IEnsure and do not
 * stop the update.
 */
package com.ss.android.buzz.mediaconfig.impl.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IMediaConfigSettings$$Impl implements IMediaConfigSettings {

  public static final Gson GSON = new Gson();

  public final ConcurrentHashMap<String,Object> mStickySettings = new ConcurrentHashMap<>();

  public IEnsure iEnsure;

  public final ConcurrentHashMap<String,Object> mTransientSettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String,Object> mCachedSettings = new ConcurrentHashMap<>();

  public com.bytedance.news.common.settings.api.SettingsStorage mStorage;

  public com.bytedance.news.common.settings.api.exposed.ExposedManager mExposedManager;

  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(final Class<T> type) {
      return null;
    }
  };

  public IMediaConfigSettings$$Impl(com.bytedance.news.common.settings.api.SettingsStorage storage) {
    this.mStorage = storage;
    // Fetched once here; getMediaConfigUpdateInterval uses it without a null check.
    mExposedManager = com.bytedance.news.common.settings.api.exposed.ExposedManager.getInstance(SettingsContextHolder.getContext());
    iEnsure = ServiceManager.getService(IEnsure.class);
  }

  /**
   * Compared with the version stored for this settings key; a mismatch forces a reload from the
   * cached settings.
   */
  public static final int VERSION = -767388871;

  @Override
  public int getMediaConfigUpdateInterval() {
    // Marked as exposed even when the default ends up returned.
    mExposedManager.markExposed("media_config_update_interval");

    if (mStorage != null && mStorage.contains("media_config_update_interval")) {
      return mStorage.getInt("media_config_update_interval");
    }

    // Default used when storage is null or lacks the key.
    return 3600000;
  }

  @Override
  public void updateSettings(com.bytedance.news.common.settings.api.SettingsData settings) {
    final SettingsSpHolder settingsSpHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
    if (settings == null) {
      int oneSpVersion = settingsSpHolder.getVersion("media_config_app_settings_keva_com.ss.android.buzz.mediaconfig.impl.settings.IMediaConfigSettings");
      // Version mismatch: load the cached settings and try to record the current VERSION.
      if (oneSpVersion != VERSION) {
          settings = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
          try {
              // With one-sp on, VERSION is recorded only if cached settings were found, so an
              // empty cache is tried again next time. With one-sp off, it is recorded anyway.
              if (mExposedManager.isUseOneSpForAppSettings()) {
                  if (settings != null) {
                      settingsSpHolder.setVersion("media_config_app_settings_keva_com.ss.android.buzz.mediaconfig.impl.settings.IMediaConfigSettings", VERSION);
                  }
              } else {
                  settingsSpHolder.setVersion("media_config_app_settings_keva_com.ss.android.buzz.mediaconfig.impl.settings.IMediaConfigSettings", VERSION);
              }
          } catch (Throwable throwable) {
              // Same rule on error: the version is recorded only if settings were loaded.
              if (settings != null) {
                  settingsSpHolder.setVersion("media_config_app_settings_keva_com.ss.android.buzz.mediaconfig.impl.settings.IMediaConfigSettings", VERSION);
              }
              if (iEnsure != null) {
                  iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
              }
          }
      } else {
          // The version matches, so the cache is reloaded only when one-sp settings exist for this
          // key.
          boolean hasBytedSettingOneSp = settingsSpHolder.hasOneSpSettings("media_config_app_settings_keva_com.ss.android.buzz.mediaconfig.impl.settings.IMediaConfigSettings", "");
          if (hasBytedSettingOneSp) {
              settings = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
          } else {
              try {
                  if (settings == null && mExposedManager.isUseOneSpForAppSettings()) {
                      // The migrated mark limits this fallback load to its first run.
                      if (!settingsSpHolder.isOneSpMigrated("media_config_app_settings_keva_com.ss.android.buzz.mediaconfig.impl.settings.IMediaConfigSettings")) {
                          settings = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                          settingsSpHolder.markOneSpMigrated("media_config_app_settings_keva_com.ss.android.buzz.mediaconfig.impl.settings.IMediaConfigSettings");
                      }
                  }
              } catch (Throwable e) {
                  if (iEnsure != null) {
                      iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                  }
              }
          }
      }
        
    }

    // Nothing to apply: no settings were passed or found, or there is no storage.
    if (settings == null || mStorage == null) {
      return;
    }

    final JSONObject json = settings.getAppSettings();

    if (json != null) {

      // An absent key leaves the previously stored value alone; optInt yields 0 for a value that
      // is not numeric.
      if (json.has("media_config_update_interval")) {
        final int value = json.optInt("media_config_update_interval");

        mStorage.putInt("media_config_update_interval", value);
      }
    }

    // Runs even when the JSON is null, so the token is still recorded.
    mStorage.apply();
    settingsSpHolder.setToken("media_config_app_settings_keva_com.ss.android.buzz.mediaconfig.impl.settings.IMediaConfigSettings", settings.getToken());
  }

}
