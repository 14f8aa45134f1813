/*
 * Backs the comment launch settings with a SettingsStorage. updateSettings loads data, falling
 * back to the local cache when none is passed and the version or flags call for it, and copies
 * three keys into storage. Each getter marks its key exposed, then answers from mStickySettings,
 * which holds the first value it returned for the life of this object. On a miss, the two config
 * objects come from the parsed-JSON cache, from storage or from a provider default, and the
 * boolean comes from storage. updateSettings never clears mStickySettings, so a value stored after
 * a key's first read is seen only by a new instance.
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
import com.ss.android.buzz.settings.config.ContentOptConfig;
import com.ss.android.buzz.settings.config.ContentOptConfigProvider;
import com.ss.android.buzz.settings.config.NameTagConfig;
import com.ss.android.buzz.settings.config.NameTagConfigProvider;

import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ICommentLaunchSettings$$Impl implements ICommentLaunchSettings {

  /**
   * Compared with the version stored under this settings key; a different stored version makes
   * updateSettings load the cached settings.
   */
  public static final int VERSION = -141332295;

  public static final Gson GSON = new Gson();

  public SettingsStorage mStorage;

  public ExposedManager mExposedManager;

  /**
   * Pins the first value each getter returns, defaults included, so repeated reads stay the same
   * for this object.
   */
  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();

  /**
   * Holds parsed config objects by settings key. updateSettings removes an entry when it stores
   * new JSON for it.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();

  public IEnsure iEnsure;

  /**
   * Creates the two default providers used by SettingsMigrationFactory; any other class yields
   * null.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> clazz) {
      if (clazz == ContentOptConfigProvider.class) {
        return (T) new ContentOptConfigProvider();
      }
      if (clazz == NameTagConfigProvider.class) {
        return (T) new NameTagConfigProvider();
      }
      return null;
    }
  };

  public ICommentLaunchSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
    this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
    this.iEnsure = ServiceManager.getService(IEnsure.class);

  }

  @Override
  public void updateSettings(SettingsData settingsData) {
    SettingsSpHolder sp = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
    // Without new data, fall back to the locally cached settings when the stored version differs,
    // a reload is flagged, or the one-sp migration has not run yet.
    if (settingsData == null) {
      // A differing stored version forces the cached settings to load. VERSION is recorded
      // afterwards unless one-sp mode is on and the cache returned nothing.
      if (VERSION != sp.getVersion("launch_opt_settings_com.ss.android.buzz.settings.ICommentLaunchSettings")) {
        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
        try {
          if (mExposedManager.isUseOneSpForAppSettings()) {
            if (settingsData != null) {
              sp.setVersion("launch_opt_settings_com.ss.android.buzz.settings.ICommentLaunchSettings", VERSION);
            }
          } else {
            sp.setVersion("launch_opt_settings_com.ss.android.buzz.settings.ICommentLaunchSettings", VERSION);
          }
        } catch (Throwable ignored) {
        if (settingsData != null) {
          sp.setVersion("launch_opt_settings_com.ss.android.buzz.settings.ICommentLaunchSettings", VERSION);
        }
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere(ignored, "isUseOneSpForAppSettings error");
        }
        }
      } else {
        // With matching versions the cache is still reloaded when shouldLoadCache asks for it.
        // Otherwise one-sp mode loads it once and marks the migration done.
        if (sp.shouldLoadCache("launch_opt_settings_com.ss.android.buzz.settings.ICommentLaunchSettings", "")) {
          settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
        } else {
          try {
            if (settingsData == null && mExposedManager.isUseOneSpForAppSettings()) {
              if (!sp.isOneSpMigrated("launch_opt_settings_com.ss.android.buzz.settings.ICommentLaunchSettings")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                sp.markOneSpMigrated("launch_opt_settings_com.ss.android.buzz.settings.ICommentLaunchSettings");
              }
            }
          } catch (Throwable ignored) {
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(ignored, "isUseOneSpForAppSettings error");
          }
          }
        }
      }
    }
    // Writes happen only with both data and storage. Keys absent from the JSON keep their stored
    // values, and the token is saved after apply.
    if (settingsData != null && mStorage != null) {
      JSONObject jsonObject = settingsData.getAppSettings();
      if (jsonObject != null) {
        if (jsonObject.has("enable_comment_style_opt_v3")) {
          // Config objects are stored as JSON text and parsed by the getters, so the stale parsed
          // copy is dropped.
          mStorage.putString("enable_comment_style_opt_v3", jsonObject.optString("enable_comment_style_opt_v3"));
          mCachedSettings.remove("enable_comment_style_opt_v3");
        }
        if (jsonObject.has("enable_comment_name_style_opt")) {
          mStorage.putString("enable_comment_name_style_opt", jsonObject.optString("enable_comment_name_style_opt"));
          mCachedSettings.remove("enable_comment_name_style_opt");
        }
        if (jsonObject.has("enable_comment_item_view_preload")) {
          mStorage.putBoolean("enable_comment_item_view_preload", SettingsJsonReader.getBoolean(jsonObject, "enable_comment_item_view_preload"));
        }
      }
      mStorage.apply();
      sp.setToken("launch_opt_settings_com.ss.android.buzz.settings.ICommentLaunchSettings", settingsData.getToken());
    }
  }

  @Override
  public ContentOptConfig enableCommentStyleOptConfig() {
    mExposedManager.markExposed("enable_comment_style_opt_v3");

    ContentOptConfig value;
    // A pinned value wins over everything else, including newer storage written by updateSettings.
    if (mStickySettings.containsKey("enable_comment_style_opt_v3")) {
      value = (ContentOptConfig) mStickySettings.get("enable_comment_style_opt_v3");
    } else {
      if (mCachedSettings.containsKey("enable_comment_style_opt_v3")) {
        value = (ContentOptConfig) mCachedSettings.get("enable_comment_style_opt_v3");
        // ConcurrentHashMap holds no nulls, so a null here means the entry was removed between
        // containsKey and get. A default is used and reported.
        if (value == null) {
          value = SettingsMigrationFactory.getInstance(ContentOptConfigProvider.class, mInstanceCreator).createDefault();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "enable_comment_style_opt_v3");
          }
        }
      } else {
        if (mStorage != null && mStorage.contains("enable_comment_style_opt_v3")) {
          String json = mStorage.getString("enable_comment_style_opt_v3");
          try {
            Type type = new TypeToken<ContentOptConfig>() {}.getType();
            // Empty stored text makes Gson return null, which the default branch below handles.
            // Malformed text throws and also gets a default.
            value = GSON.fromJson(json, type);
          } catch (Exception e) {
            value = SettingsMigrationFactory.getInstance(ContentOptConfigProvider.class, mInstanceCreator).createDefault();
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          value = SettingsMigrationFactory.getInstance(ContentOptConfigProvider.class, mInstanceCreator).createDefault();
        }
        // The value is cached only when it is not null. A null parse result is replaced by a
        // reported default that is not cached but is still pinned below.
        if (value != null) {
          mCachedSettings.put("enable_comment_style_opt_v3", value);
        } else {
          value = SettingsMigrationFactory.getInstance(ContentOptConfigProvider.class, mInstanceCreator).createDefault();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null key = " + "enable_comment_style_opt_v3");
          }
        }
      }
      // Example: a first call with no stored key pins the ContentOptConfigProvider default.
      // Storing the key later does not change what this object returns.
      if (value != null) {
        mStickySettings.put("enable_comment_style_opt_v3", value);
      }
    }

    return value;
  }

  @Override
  public NameTagConfig enableCommentStyleOptV2Config() {
    mExposedManager.markExposed("enable_comment_name_style_opt");

    NameTagConfig value;
    // Uses the same sticky, cache and fallback order as the content config getter, with defaults
    // from NameTagConfigProvider.
    if (mStickySettings.containsKey("enable_comment_name_style_opt")) {
      value = (NameTagConfig) mStickySettings.get("enable_comment_name_style_opt");
    } else {
      if (mCachedSettings.containsKey("enable_comment_name_style_opt")) {
        value = (NameTagConfig) mCachedSettings.get("enable_comment_name_style_opt");
        if (value == null) {
          value = SettingsMigrationFactory.getInstance(NameTagConfigProvider.class, mInstanceCreator).createDefault();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "enable_comment_name_style_opt");
          }
        }
      } else {
        if (mStorage != null && mStorage.contains("enable_comment_name_style_opt")) {
          String json = mStorage.getString("enable_comment_name_style_opt");
          try {
            Type type = new TypeToken<NameTagConfig>() {}.getType();
            value = GSON.fromJson(json, type);
          } catch (Exception e) {
            value = SettingsMigrationFactory.getInstance(NameTagConfigProvider.class, mInstanceCreator).createDefault();
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          value = SettingsMigrationFactory.getInstance(NameTagConfigProvider.class, mInstanceCreator).createDefault();
        }
        if (value != null) {
          mCachedSettings.put("enable_comment_name_style_opt", value);
        } else {
          value = SettingsMigrationFactory.getInstance(NameTagConfigProvider.class, mInstanceCreator).createDefault();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null key = " + "enable_comment_name_style_opt");
          }
        }
      }
      if (value != null) {
        mStickySettings.put("enable_comment_name_style_opt", value);
      }
    }

    return value;
  }

  @Override
  public boolean enableCommentItemViewPreload() {
    mExposedManager.markExposed("enable_comment_item_view_preload");

    boolean value;
    if (mStickySettings.containsKey("enable_comment_item_view_preload")) {
      // Only primitive booleans are put under this key, so the cast always unboxes a Boolean.
      value = (Boolean) mStickySettings.get("enable_comment_item_view_preload");
    } else {
      if (mStorage != null && mStorage.contains("enable_comment_item_view_preload")) {
        value = mStorage.getBoolean("enable_comment_item_view_preload");
      } else {
        // Missing storage or a missing key gives false, which is pinned like a stored value.
        value = false;
      }
      mStickySettings.put("enable_comment_item_view_preload", value);
    }

    return value;
  }
}
