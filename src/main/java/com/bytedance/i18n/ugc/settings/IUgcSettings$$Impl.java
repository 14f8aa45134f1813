/*
 * Keeps the general UGC configuration in step with the shared "ugc_app_settings" block.
 * updateSettings writes the raw "ugc_settings" JSON text from incoming or locally cached settings
 * data into SettingsStorage. getUgcSettings turns that text into a UgcConfig with Gson and
 * memoizes it in mCachedSettings. Absent, broken or null values are replaced by
 * UgcSettingsFactory's default and reported through IEnsure when available. A generation counter,
 * bumped under the map's lock on each update and checked before caching, keeps a read that
 * overlapped an update from caching a superseded value.
 */
package com.bytedance.i18n.ugc.settings;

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
import com.ss.android.application.ugc.UgcConfig;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IUgcSettings$$Impl implements IUgcSettings {

  /**
   * Checked against the version SettingsSpHolder stored for this class's key; when they differ,
   * updateSettings(null) pulls settings from the local cache.
   */
  public static final int VERSION = 1065561233;

  public static final Gson GSON = new Gson();

  /**
   * Obtained from ServiceManager and possibly null; each use is preceded by a null check.
   */
  public IEnsure iEnsure;

  public SettingsStorage mStorage;

  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
  /**
   * Bumped under the mCachedSettings lock by every applied update; getUgcSettings compares its
   * entry snapshot against it before caching.
   */
  private volatile int mConfigGeneration;

  public ExposedManager mExposedManager;

  /**
   * Supplies UgcSettingsFactory to SettingsMigrationFactory for building defaults; any other
   * requested class yields null.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> cls) {
      if (cls == UgcSettingsFactory.class) {
        return (T) new UgcSettingsFactory();
      }
      return null;
    }
  };


  public IUgcSettings$$Impl(SettingsStorage mStorage) {
    this.mStorage = mStorage;
    mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
    iEnsure = ServiceManager.getService(IEnsure.class);
  }

  /**
   * With null data, this falls back to the local settings cache on a version mismatch, on a reload
   * request from SettingsSpHolder, or on the first one-SP migration for this key. In any other
   * null case nothing is stored.
   */
  @Override
  public void updateSettings(SettingsData settingsData) {
    SettingsSpHolder settingSpHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
    if (settingsData == null) {
        if (VERSION != settingSpHolder.getVersion("ugc_app_settings_com.bytedance.i18n.ugc.settings.IUgcSettings")) {
            settingsData = SettingsCacheFactory.getCache(SettingsContextHolder.getContext()).getSettingsData("");
            try {
                // In one-SP mode, VERSION is saved only after cached data is found, so an empty
                // cache is retried next time; otherwise it is saved unconditionally.
                if (mExposedManager.isUseOneSpForAppSettings()) {
                    if (settingsData != null) {
                        settingSpHolder.putVersion("ugc_app_settings_com.bytedance.i18n.ugc.settings.IUgcSettings", VERSION);
                    }
                } else {
                    settingSpHolder.putVersion("ugc_app_settings_com.bytedance.i18n.ugc.settings.IUgcSettings", VERSION);
                }
            } catch (Throwable t) {
              // A failing mode check still saves VERSION when data was found, and reports the
              // throwable.
              if (settingsData != null) {
                  settingSpHolder.putVersion("ugc_app_settings_com.bytedance.i18n.ugc.settings.IUgcSettings", VERSION);
              }
              if (iEnsure != null) {
                iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
              }
            }
        } else {
            if (settingSpHolder.shouldReloadSettings("ugc_app_settings_com.bytedance.i18n.ugc.settings.IUgcSettings", "")) {
                settingsData = SettingsCacheFactory.getCache(SettingsContextHolder.getContext()).getSettingsData("");
            } else {
                try {
                    if (settingsData == null) {
                        if (mExposedManager.isUseOneSpForAppSettings()) {
                            if (!settingSpHolder.hasMigratedToOneSp("ugc_app_settings_com.bytedance.i18n.ugc.settings.IUgcSettings")) {
                                settingsData = SettingsCacheFactory.getCache(SettingsContextHolder.getContext()).getSettingsData("");
                                // Recorded whether or not the cache had data, so the one-SP
                                // migration load happens at most once per key.
                                settingSpHolder.markMigratedToOneSp("ugc_app_settings_com.bytedance.i18n.ugc.settings.IUgcSettings");
                            }
                        }
                    }
                } catch (Throwable t) {
                  if (iEnsure != null) {
                    iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                  }
                }
            }
        }
    }
    if (settingsData != null && mStorage != null) {
      JSONObject jsonObject = settingsData.getSettingsJson();
      // optString gives the value as JSON text, serializing a nested object, which getUgcSettings
      // parses back. When the key is absent, the previously stored string stays.
      if (jsonObject != null && jsonObject.has("ugc_settings")) {
        mStorage.putString("ugc_settings",  jsonObject.optString("ugc_settings"));
        mCachedSettings.remove("ugc_settings");
      }
      // The commit and version info happen even if "ugc_settings" was not in the data.
      mStorage.commit();
      // Sharing the getter's lock, this increment stops an overlapping read from caching stale
      // data. For example, a read starts at generation 7, this makes it 8, and the read returns
      // its value uncached.
      synchronized (mCachedSettings) {
        mConfigGeneration++;
        if (jsonObject != null && jsonObject.has("ugc_settings")) {
          mCachedSettings.remove("ugc_settings");
        }
      }
      settingSpHolder.putVersionInfo("ugc_app_settings_com.bytedance.i18n.ugc.settings.IUgcSettings", settingsData.getVersionInfo());
    }
  }

  /**
   * Records exposure of the key on every call. A cached config is returned directly; otherwise the
   * stored JSON is parsed, and the factory default is used when the key is missing, parsing fails,
   * or the result is null.
   */
  @Override
  public UgcConfig getUgcSettings() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed(KEY_UGC_SETTINGS);
    if (mCachedSettings.containsKey(KEY_UGC_SETTINGS)) {
        UgcConfig ugcConfig = (UgcConfig) mCachedSettings.get(KEY_UGC_SETTINGS);
        // Since ConcurrentHashMap rejects null values, null here means a concurrent removal after
        // containsKey; the default is returned without caching and reported.
        if (ugcConfig == null) {
          ugcConfig = SettingsMigrationFactory.getInstance(UgcSettingsFactory.class, mInstanceCreator).createDefault();
          if (iEnsure != null) {
              iEnsure.ensureNotReachHere("value == null ugc_settings");
          }
        }
        return ugcConfig;
    } else {
        SettingsStorage mStorage = this.mStorage;
        UgcConfig ugcConfig = null;
        if (mStorage != null && mStorage.contains("ugc_settings")) {
              String json = mStorage.getString("ugc_settings");
              try {
                // JSON "null" parses to null without throwing, so it ends in the null branch
                // further down.
                ugcConfig = (UgcConfig) GSON.fromJson(json, new TypeToken<UgcConfig>() {

                    }.getType());
              } catch (Exception e) {
                  ugcConfig = SettingsMigrationFactory.getInstance(UgcSettingsFactory.class, mInstanceCreator).createDefault();
                  if (iEnsure != null) {
                      iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                  }
                  e.printStackTrace();
              }
          } else {ugcConfig = SettingsMigrationFactory.getInstance(UgcSettingsFactory.class, mInstanceCreator).createDefault();}
        // Defaults produced for a missing key or a parse error are cached as well, so storage
        // stays unread until an update containing "ugc_settings" clears them.
        if (ugcConfig != null) {
            synchronized (mCachedSettings) {
              if (generation == mConfigGeneration) {
                mCachedSettings.put("ugc_settings", ugcConfig);
              }
            }
        } else {
            // Only a null parse result lands here; the default is left out of the cache, so
            // storage is read again on the next call.
            ugcConfig = SettingsMigrationFactory.getInstance(UgcSettingsFactory.class, mInstanceCreator).createDefault();
          if (iEnsure != null) {
              iEnsure.ensureNotReachHere("value == null key = ugc_settings");
          }
        }
        return ugcConfig;

    }
  }

  private static final String KEY_UGC_SETTINGS = "ugc_settings";

}
