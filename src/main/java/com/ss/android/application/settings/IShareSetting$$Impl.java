/*
 * Serves the share settings from a key-value SettingsStorage, turning stored JSON text into typed
 * objects on first read and keeping those objects in an in-memory cache. Each getter marks its key
 * as exposed, then returns one of three things: the cached object, the stored value parsed with
 * Gson, or a default built through SettingsMigrationFactory. updateSettings copies the
 * app-settings JSON into storage, evicts the cache entries it changed, bumps a generation counter
 * and saves the token. Getters and updateSettings share mCachedSettings and mConfigGeneration and
 * lock on the map, so a read that started before an update never caches the old value.
 */
package com.ss.android.application.settings;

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
import com.ss.android.application.settings.config.BuzzShareDialogTitleConfig;
import com.ss.android.application.settings.config.MultiImageShareStrategy;
import com.ss.android.application.settings.config.MultiShareStrategy;
import com.ss.android.application.settings.config.ShareAfterDownloadConfig;
import com.ss.android.application.settings.config.ShareGuideBackConfigDefault;
import com.ss.android.application.settings.config.ShareTestConfig;
import com.ss.android.application.settings.config.ShareTextTemplateConfig;
import com.ss.android.application.settings.config.ShareVideoUiConfigDefault;
import com.ss.android.application.settings.config.SingleImageShareStrategy;
import com.ss.android.application.settings.config.WaterMarkStrategy;
import com.ss.android.application.settings.config.WhatsappStatusOptimizeOption;
import com.ss.android.buzz.share.config.ShareBackGuideConfig;
import com.ss.android.buzz.share.config.ShareVideoDownloadConfig;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Boolean, int and String settings are read straight from storage on every call. Object, list and
 * map settings go through the parse-and-cache path instead. When storage is null, every getter
 * returns its default.
 */
public class IShareSetting$$Impl implements IShareSetting {

  /**
   * updateSettings compares this value with the version saved under this setting's key. On a
   * mismatch, an update with null data reloads settings data from the cache factory and then saves
   * this value.
   */
  public static final int VERSION = -744150064;

  /**
   * A single Gson instance is shared by every getter. Gson instances are thread-safe, so getters
   * on different threads can parse at the same time.
   */
  public static final Gson GSON = new Gson();

  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<String, Object>();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<String, Object>();

  /**
   * Holds parsed objects keyed by setting key; only the object, list and map settings are stored
   * here. The map's own monitor also guards every change to mConfigGeneration and every put from a
   * getter, which is what lets the getters' generation check work.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();
  /**
   * Raised by one on each updateSettings call that carries app settings. Example: a getter starts
   * and sees 3, an update raises it to 4 and evicts the key, then the getter finds 3 != 4. It
   * returns its value without caching it, so the next call reads storage again.
   */
  private volatile int mConfigGeneration;

  // Instantiates the default-value providers used when a setting is missing or unreadable.
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    // Matches by exact Class identity, so a subclass of a listed default is not recognised. Any
    // class that is not listed yields null.
    @Override
    public <T> T create(Class<T> classType) {
      if (classType == ShareIconListForRegionDefault.class) {
        return (T) new ShareIconListForRegionDefault();
      }
      if (classType == ShareGuideBackConfigDefault.class) {
        return (T) new ShareGuideBackConfigDefault();
      }
      if (classType == ShareVideoUiConfigDefault.class) {
        return (T) new ShareVideoUiConfigDefault();
      }
      if (classType == MultiShareStrategyDefault.class) {
        return (T) new MultiShareStrategyDefault();
      }
      if (classType == MultiImageShareStrategyDefault.class) {
        return (T) new MultiImageShareStrategyDefault();
      }
      if (classType == SingleImageShareStrategyDefault.class) {
        return (T) new SingleImageShareStrategyDefault();
      }
      if (classType == WaterMarkStrategyDefault.class) {
        return (T) new WaterMarkStrategyDefault();
      }
      if (classType == ShareTextTemplateConfigDefault.class) {
        return (T) new ShareTextTemplateConfigDefault();
      }
      if (classType == ShareTestConfigDefault.class) {
        return (T) new ShareTestConfigDefault();
      }
      if (classType == WhatsappStatusOptimizeOptionDefault.class) {
        return (T) new WhatsappStatusOptimizeOptionDefault();
      }
      if (classType == ShareDialogTitleConfigDefault.class) {
        return (T) new ShareDialogTitleConfigDefault();
      }
      if (classType == ShareAfterDownloadOutFeedDefault.class) {
        return (T) new ShareAfterDownloadOutFeedDefault();
      }
      if (classType == ShareAfterDownloadImmersiveDefault.class) {
        return (T) new ShareAfterDownloadImmersiveDefault();
      }
      if (classType == ShareDarkEnvDefault.class) {
        return (T) new ShareDarkEnvDefault();
      }
      if (classType == ShareFloatWindowEnvDefault.class) {
        return (T) new ShareFloatWindowEnvDefault();
      }
      return null;
    }
  };

  /**
   * Returns the share_dark_env list. The first call after start, or after an update that touched
   * this key, parses the stored JSON array into a List<String> and caches it. Later calls return
   * that same cached list object.
   */
  @Override
  public List<String> getDarkEnv() {
    // The generation is captured before any read, so an update that lands while this call reads
    // storage is caught at the put below.
    int generation = mConfigGeneration;
    // Marks the key as exposed on every call, whether the value comes from the cache, from storage
    // or from a default.
    mExposedManager.markExposed("share_dark_env");
    List<String> value;
    // Fast path: a cached object takes precedence over storage until updateSettings evicts the
    // key.
    if (mCachedSettings.containsKey("share_dark_env")) {
      value = (List) mCachedSettings.get("share_dark_env");
      // A ConcurrentHashMap holds no null values, so null here means updateSettings removed the
      // key between containsKey and get. The default is returned and the event reported, but
      // nothing is cached.
      if (value == null) {
        value = SettingsMigrationFactory.obtain(ShareDarkEnvDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null share_dark_env");
        }
      }
    } else {
      // Slow path: stored text is parsed if present; otherwise the default class supplies the
      // value.
      if (mStorage != null && mStorage.contains("share_dark_env")) {
        String content = mStorage.getString("share_dark_env");
        try {
          // Expects a JSON array of strings such as ["a","b"]. Malformed text makes Gson throw,
          // and that exception is handled just below.
          value = (List) GSON.fromJson(content, new TypeToken<List<String>>(){}.getType());
        } catch (Exception e) {
          value = SettingsMigrationFactory.obtain(ShareDarkEnvDefault.class, mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + content);
          }
          e.printStackTrace();
        }
      } else {
        // The key was never written, so the default is built and cached if it is non-null.
        value = SettingsMigrationFactory.obtain(ShareDarkEnvDefault.class, mInstanceCreator).create();
      }
      // Gson returns null for empty input, so a stored empty string ends up in the else branch
      // below rather than in the cache.
      if (value != null) {
        synchronized (mCachedSettings) {
          // The value is cached only if no update ran since the snapshot. The check runs under the
          // same lock updateSettings holds while it raises the generation, so the two cannot
          // interleave.
          if (generation == mConfigGeneration) {
            mCachedSettings.put("share_dark_env", value);
          }
        }
      } else {
        // This fallback default is returned but not cached, so the next call tries storage again.
        value = SettingsMigrationFactory.obtain(ShareDarkEnvDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = share_dark_env");
        }
      }
    }
    return value;
  }

  /**
   * Uses the same lookup as getDarkEnv for key whatsapp_status_optimize_option: it parses a JSON
   * object into WhatsappStatusOptimizeOption and falls back to
   * WhatsappStatusOptimizeOptionDefault.
   */
  @Override
  public WhatsappStatusOptimizeOption getWhatsappStatusOptimizeOption() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("whatsapp_status_optimize_option");
    WhatsappStatusOptimizeOption value;
    if (mCachedSettings.containsKey("whatsapp_status_optimize_option")) {
      // The cast holds for anything found here, because this getter is the only code that puts
      // under this key.
      value = (WhatsappStatusOptimizeOption) mCachedSettings.get("whatsapp_status_optimize_option");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(WhatsappStatusOptimizeOptionDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null whatsapp_status_optimize_option");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("whatsapp_status_optimize_option")) {
        String content = mStorage.getString("whatsapp_status_optimize_option");
        try {
          value = (WhatsappStatusOptimizeOption) GSON.fromJson(content, new TypeToken<WhatsappStatusOptimizeOption>(){}.getType());
        } catch (Exception e) {
          value = SettingsMigrationFactory.obtain(WhatsappStatusOptimizeOptionDefault.class, mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + content);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.obtain(WhatsappStatusOptimizeOptionDefault.class, mInstanceCreator).create();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          // If the generation moved, the parsed value is still returned to this caller, but it may
          // reflect storage from before the update.
          if (generation == mConfigGeneration) {
            mCachedSettings.put("whatsapp_status_optimize_option", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(WhatsappStatusOptimizeOptionDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = whatsapp_status_optimize_option");
        }
      }
    }
    return value;
  }

  /**
   * Reads fbstory_share_image from storage on every call, with no caching. It returns false when
   * storage is null or lacks the key.
   */
  @Override
  public boolean getFbStoryShareSwitch() {
    mExposedManager.markExposed("fbstory_share_image");
    boolean value;
    if (mStorage != null && mStorage.contains("fbstory_share_image")) {
      value = mStorage.getBoolean("fbstory_share_image");
    } else {
      value = false;
    }
    return value;
  }

  /**
   * The storage key is ug_share_dialog_title_config. The value is parsed into
   * BuzzShareDialogTitleConfig, with ShareDialogTitleConfigDefault as the fallback.
   */
  @Override
  public BuzzShareDialogTitleConfig getBuzzShareDialogTitleConfig() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("ug_share_dialog_title_config");
    BuzzShareDialogTitleConfig value;
    if (mCachedSettings.containsKey("ug_share_dialog_title_config")) {
      value = (BuzzShareDialogTitleConfig) mCachedSettings.get("ug_share_dialog_title_config");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(ShareDialogTitleConfigDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null ug_share_dialog_title_config");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("ug_share_dialog_title_config")) {
        String content = mStorage.getString("ug_share_dialog_title_config");
        try {
          value = (BuzzShareDialogTitleConfig) GSON.fromJson(content, new TypeToken<BuzzShareDialogTitleConfig>(){}.getType());
        } catch (Exception e) {
          value = SettingsMigrationFactory.obtain(ShareDialogTitleConfigDefault.class, mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + content);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.obtain(ShareDialogTitleConfigDefault.class, mInstanceCreator).create();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("ug_share_dialog_title_config", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(ShareDialogTitleConfigDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = ug_share_dialog_title_config");
        }
      }
    }
    return value;
  }


  /**
   * Returns an empty string when the key is absent. updateSettings stores the optString of the
   * JSON field, so a numeric server value arrives here as its text form.
   */
  @Override
  public String getShareApkTitle() {
    mExposedManager.markExposed("share_apk_title");
    String value;
    if (mStorage != null && mStorage.contains("share_apk_title")) {
      value = mStorage.getString("share_apk_title");
    } else {
      value = "";
    }
    return value;
  }

  /**
   * Uses key share_text_template_config, parsed into ShareTextTemplateConfig, with
   * ShareTextTemplateConfigDefault as the fallback.
   */
  @Override
  public ShareTextTemplateConfig getShareTextTemplateConfig() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("share_text_template_config");
    ShareTextTemplateConfig value;
    if (mCachedSettings.containsKey("share_text_template_config")) {
      value = (ShareTextTemplateConfig) mCachedSettings.get("share_text_template_config");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(ShareTextTemplateConfigDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null share_text_template_config");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("share_text_template_config")) {
        String content = mStorage.getString("share_text_template_config");
        try {
          value = (ShareTextTemplateConfig) GSON.fromJson(content, new TypeToken<ShareTextTemplateConfig>(){}.getType());
        } catch (Exception e) {
          value = SettingsMigrationFactory.obtain(ShareTextTemplateConfigDefault.class, mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + content);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.obtain(ShareTextTemplateConfigDefault.class, mInstanceCreator).create();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("share_text_template_config", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(ShareTextTemplateConfigDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = share_text_template_config");
        }
      }
    }
    return value;
  }

  /**
   * Reads buzz_share_show_contacts uncached and defaults to false.
   */
  @Override
  public boolean getShareShowContacts() {
    mExposedManager.markExposed("buzz_share_show_contacts");
    boolean value;
    if (mStorage != null && mStorage.contains("buzz_share_show_contacts")) {
      value = mStorage.getBoolean("buzz_share_show_contacts");
    } else {
      value = false;
    }
    return value;
  }

  /**
   * Uses key water_mark_strategy, parsed into WaterMarkStrategy, with WaterMarkStrategyDefault as
   * the fallback.
   */
  @Override
  public WaterMarkStrategy getWaterMarkStrategy() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("water_mark_strategy");
    WaterMarkStrategy value;
    if (mCachedSettings.containsKey("water_mark_strategy")) {
      value = (WaterMarkStrategy) mCachedSettings.get("water_mark_strategy");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(WaterMarkStrategyDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null water_mark_strategy");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("water_mark_strategy")) {
        String content = mStorage.getString("water_mark_strategy");
        try {
          value = (WaterMarkStrategy) GSON.fromJson(content, new TypeToken<WaterMarkStrategy>(){}.getType());
        } catch (Exception e) {
          value = SettingsMigrationFactory.obtain(WaterMarkStrategyDefault.class, mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + content);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.obtain(WaterMarkStrategyDefault.class, mInstanceCreator).create();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("water_mark_strategy", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(WaterMarkStrategyDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = water_mark_strategy");
        }
      }
    }
    return value;
  }

  /**
   * Uses key share_test_config, parsed into ShareTestConfig, with ShareTestConfigDefault as the
   * fallback.
   */
  @Override
  public ShareTestConfig getShareTestConfig() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("share_test_config");
    ShareTestConfig value;
    if (mCachedSettings.containsKey("share_test_config")) {
      value = (ShareTestConfig) mCachedSettings.get("share_test_config");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(ShareTestConfigDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null share_test_config");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("share_test_config")) {
        String content = mStorage.getString("share_test_config");
        try {
          value = (ShareTestConfig) GSON.fromJson(content, new TypeToken<ShareTestConfig>(){}.getType());
        } catch (Exception e) {
          value = SettingsMigrationFactory.obtain(ShareTestConfigDefault.class, mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + content);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.obtain(ShareTestConfigDefault.class, mInstanceCreator).create();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("share_test_config", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(ShareTestConfigDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = share_test_config");
        }
      }
    }
    return value;
  }

  /**
   * This is one of two boolean settings here, out of six, that default to true when absent; the
   * other is apk_share_toggle.
   */
  @Override
  public boolean getEnableShareAppLink() {
    mExposedManager.markExposed("enable_share_app_link");
    boolean value;
    if (mStorage != null && mStorage.contains("enable_share_app_link")) {
      value = mStorage.getBoolean("enable_share_app_link");
    } else {
      value = true;
    }
    return value;
  }

  /**
   * Reads apk_share_toggle uncached and defaults to true, so the toggle stays on until a stored
   * false arrives.
   */
  @Override
  public boolean getShareApkToggle() {
    mExposedManager.markExposed("apk_share_toggle");
    boolean value;
    if (mStorage != null && mStorage.contains("apk_share_toggle")) {
      value = mStorage.getBoolean("apk_share_toggle");
    } else {
      value = true;
    }
    return value;
  }
  /**
   * Uses key single_image_share_strategy, parsed into SingleImageShareStrategy, with
   * SingleImageShareStrategyDefault as the fallback.
   */
  @Override
  public SingleImageShareStrategy getSingleImageShareStrategy() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("single_image_share_strategy");
    SingleImageShareStrategy value;
    if (mCachedSettings.containsKey("single_image_share_strategy")) {
      value = (SingleImageShareStrategy) mCachedSettings.get("single_image_share_strategy");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(SingleImageShareStrategyDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null single_image_share_strategy");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("single_image_share_strategy")) {
        String content = mStorage.getString("single_image_share_strategy");
        try {
          value = (SingleImageShareStrategy) GSON.fromJson(content, new TypeToken<SingleImageShareStrategy>(){}.getType());
        } catch (Exception e) {
          value = SettingsMigrationFactory.obtain(SingleImageShareStrategyDefault.class, mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + content);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.obtain(SingleImageShareStrategyDefault.class, mInstanceCreator).create();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("single_image_share_strategy", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(SingleImageShareStrategyDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = single_image_share_strategy");
        }
      }
    }
    return value;
  }

  /**
   * This boolean is stored separately from the share_icon_list_for_region map read by
   * getShareActionListForRegion. It defaults to false.
   */
  @Override
  public boolean getShareActionListWithRegion() {
    mExposedManager.markExposed("share_action_list_with_region");
    boolean value;
    if (mStorage != null && mStorage.contains("share_action_list_with_region")) {
      value = mStorage.getBoolean("share_action_list_with_region");
    } else {
      value = false;
    }
    return value;
  }

  /**
   * Uses key multi_share_strategy, parsed into MultiShareStrategy, with MultiShareStrategyDefault
   * as the fallback.
   */
  @Override
  public MultiShareStrategy getMultiShareStrategy() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("multi_share_strategy");
    MultiShareStrategy value;
    if (mCachedSettings.containsKey("multi_share_strategy")) {
      value = (MultiShareStrategy) mCachedSettings.get("multi_share_strategy");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(MultiShareStrategyDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null multi_share_strategy");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("multi_share_strategy")) {
        String content = mStorage.getString("multi_share_strategy");
        try {
          value = (MultiShareStrategy) GSON.fromJson(content, new TypeToken<MultiShareStrategy>(){}.getType());
        } catch (Exception e) {
          value = SettingsMigrationFactory.obtain(MultiShareStrategyDefault.class, mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + content);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.obtain(MultiShareStrategyDefault.class, mInstanceCreator).create();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("multi_share_strategy", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(MultiShareStrategyDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = multi_share_strategy");
        }
      }
    }
    return value;
  }

  /**
   * Uses key share_float_window_enable_env and parses a JSON string array, exactly as getDarkEnv
   * does. The fallback is ShareFloatWindowEnvDefault.
   */
  @Override
  public List<String> getFloatWindowEnv() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("share_float_window_enable_env");
    List<String> value;
    if (mCachedSettings.containsKey("share_float_window_enable_env")) {
      value = (List) mCachedSettings.get("share_float_window_enable_env");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(ShareFloatWindowEnvDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null share_float_window_enable_env");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("share_float_window_enable_env")) {
        String content = mStorage.getString("share_float_window_enable_env");
        try {
          value = (List) GSON.fromJson(content, new TypeToken<List<String>>(){}.getType());
        } catch (Exception e) {
          value = SettingsMigrationFactory.obtain(ShareFloatWindowEnvDefault.class, mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + content);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.obtain(ShareFloatWindowEnvDefault.class, mInstanceCreator).create();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("share_float_window_enable_env", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(ShareFloatWindowEnvDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = share_float_window_enable_env");
        }
      }
    }
    return value;
  }

  /**
   * Reads enable_snapchat_share uncached and defaults to false.
   */
  @Override
  public boolean getEnableSnapchatShare() {
    mExposedManager.markExposed("enable_snapchat_share");
    boolean value;
    if (mStorage != null && mStorage.contains("enable_snapchat_share")) {
      value = mStorage.getBoolean("enable_snapchat_share");
    } else {
      value = false;
    }
    return value;
  }

  /**
   * The storage key is share_video_ui_config. The stored JSON is parsed into
   * ShareVideoDownloadConfig, while the fallback comes from ShareVideoUiConfigDefault.
   */
  @Override
  public ShareVideoDownloadConfig getShareVideoDownloadConfig() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("share_video_ui_config");
    ShareVideoDownloadConfig value;
    if (mCachedSettings.containsKey("share_video_ui_config")) {
      value = (ShareVideoDownloadConfig) mCachedSettings.get("share_video_ui_config");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(ShareVideoUiConfigDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null share_video_ui_config");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("share_video_ui_config")) {
        String content = mStorage.getString("share_video_ui_config");
        try {
          value = (ShareVideoDownloadConfig) GSON.fromJson(content, new TypeToken<ShareVideoDownloadConfig>(){}.getType());
        } catch (Exception e) {
          value = SettingsMigrationFactory.obtain(ShareVideoUiConfigDefault.class, mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + content);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.obtain(ShareVideoUiConfigDefault.class, mInstanceCreator).create();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("share_video_ui_config", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(ShareVideoUiConfigDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = share_video_ui_config");
        }
      }
    }
    return value;
  }

  /**
   * Uses key multi_image_share_strategy, parsed into MultiImageShareStrategy, with
   * MultiImageShareStrategyDefault as the fallback.
   */
  @Override
  public MultiImageShareStrategy getMultiImageShareStrategy() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("multi_image_share_strategy");
    MultiImageShareStrategy value;
    if (mCachedSettings.containsKey("multi_image_share_strategy")) {
      value = (MultiImageShareStrategy) mCachedSettings.get("multi_image_share_strategy");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(MultiImageShareStrategyDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null multi_image_share_strategy");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("multi_image_share_strategy")) {
        String content = mStorage.getString("multi_image_share_strategy");
        try {
          value = (MultiImageShareStrategy) GSON.fromJson(content, new TypeToken<MultiImageShareStrategy>(){}.getType());
        } catch (Exception e) {
          value = SettingsMigrationFactory.obtain(MultiImageShareStrategyDefault.class, mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + content);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.obtain(MultiImageShareStrategyDefault.class, mInstanceCreator).create();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("multi_image_share_strategy", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(MultiImageShareStrategyDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = multi_image_share_strategy");
        }
      }
    }
    return value;
  }

  /**
   * The storage key is share_guide_back_config. The value is parsed into ShareBackGuideConfig,
   * with ShareGuideBackConfigDefault as the fallback.
   */
  @Override
  public ShareBackGuideConfig getShareBackGuideConfig() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("share_guide_back_config");
    ShareBackGuideConfig value;
    if (mCachedSettings.containsKey("share_guide_back_config")) {
      value = (ShareBackGuideConfig) mCachedSettings.get("share_guide_back_config");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(ShareGuideBackConfigDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null share_guide_back_config");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("share_guide_back_config")) {
        String content = mStorage.getString("share_guide_back_config");
        try {
          value = (ShareBackGuideConfig) GSON.fromJson(content, new TypeToken<ShareBackGuideConfig>(){}.getType());
        } catch (Exception e) {
          value = SettingsMigrationFactory.obtain(ShareGuideBackConfigDefault.class, mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + content);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.obtain(ShareGuideBackConfigDefault.class, mInstanceCreator).create();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("share_guide_back_config", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(ShareGuideBackConfigDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = share_guide_back_config");
        }
      }
    }
    return value;
  }

  /**
   * Defaults to 5 when absent. updateSettings writes this key with optInt, which gives 0 for a
   * non-numeric JSON value, so a server value of "abc" is stored and returned as 0, not 5.
   */
  @Override
  public int getMaxNumShareWindowShowInOneDay() {
    mExposedManager.markExposed("max_num_share_window_show_in_one_day");
    int value;
    if (mStorage != null && mStorage.contains("max_num_share_window_show_in_one_day")) {
      value = mStorage.getInt("max_num_share_window_show_in_one_day");
    } else {
      value = 5;
    }
    return value;
  }

  /**
   * Reads key share_icon_list_for_region, a JSON object whose values are string arrays, for
   * example {"k":["a","b"]}, and parses it into a HashMap. The fallback is
   * ShareIconListForRegionDefault.
   */
  @Override
  public HashMap<String, List<String>> getShareActionListForRegion() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("share_icon_list_for_region");
    HashMap<String, List<String>> value;
    if (mCachedSettings.containsKey("share_icon_list_for_region")) {
      // This is an unchecked cast; the value found here is always the map this getter cached
      // itself.
      value = (HashMap<String, List<String>>) mCachedSettings.get("share_icon_list_for_region");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(ShareIconListForRegionDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null share_icon_list_for_region");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("share_icon_list_for_region")) {
        String content = mStorage.getString("share_icon_list_for_region");
        try {
          value = (HashMap<String, List<String>>) GSON.fromJson(content, new TypeToken<HashMap<String, List<String>>>(){}.getType());
        } catch (Exception e) {
          value = SettingsMigrationFactory.obtain(ShareIconListForRegionDefault.class, mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + content);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.obtain(ShareIconListForRegionDefault.class, mInstanceCreator).create();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("share_icon_list_for_region", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(ShareIconListForRegionDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = share_icon_list_for_region");
        }
      }
    }
    return value;
  }

  /**
   * This getter and getShareAfterDownloadImmersiveConfig return the same type but use separate
   * keys, defaults and cache entries, so updating one leaves the other untouched.
   */
  @Override
  public ShareAfterDownloadConfig getShareAfterDownloadOutFeedConfig() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("share_after_download_out_feed");
    ShareAfterDownloadConfig value;
    if (mCachedSettings.containsKey("share_after_download_out_feed")) {
      value = (ShareAfterDownloadConfig) mCachedSettings.get("share_after_download_out_feed");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(ShareAfterDownloadOutFeedDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null share_after_download_out_feed");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("share_after_download_out_feed")) {
        String content = mStorage.getString("share_after_download_out_feed");
        try {
          value = (ShareAfterDownloadConfig) GSON.fromJson(content, new TypeToken<ShareAfterDownloadConfig>(){}.getType());
        } catch (Exception e) {
          value = SettingsMigrationFactory.obtain(ShareAfterDownloadOutFeedDefault.class, mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + content);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.obtain(ShareAfterDownloadOutFeedDefault.class, mInstanceCreator).create();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("share_after_download_out_feed", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(ShareAfterDownloadOutFeedDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = share_after_download_out_feed");
        }
      }
    }
    return value;
  }

  /**
   * Uses key share_after_download_immersive, with ShareAfterDownloadImmersiveDefault as the
   * fallback.
   */
  @Override
  public ShareAfterDownloadConfig getShareAfterDownloadImmersiveConfig() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("share_after_download_immersive");
    ShareAfterDownloadConfig value;
    if (mCachedSettings.containsKey("share_after_download_immersive")) {
      value = (ShareAfterDownloadConfig) mCachedSettings.get("share_after_download_immersive");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(ShareAfterDownloadImmersiveDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null share_after_download_immersive");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("share_after_download_immersive")) {
        String content = mStorage.getString("share_after_download_immersive");
        try {
          value = (ShareAfterDownloadConfig) GSON.fromJson(content, new TypeToken<ShareAfterDownloadConfig>(){}.getType());
        } catch (Exception e) {
          value = SettingsMigrationFactory.obtain(ShareAfterDownloadImmersiveDefault.class, mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + content);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.obtain(ShareAfterDownloadImmersiveDefault.class, mInstanceCreator).create();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("share_after_download_immersive", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(ShareAfterDownloadImmersiveDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = share_after_download_immersive");
        }
      }
    }
    return value;
  }

  /**
   * Every getter and updateSettings call this without a null check, so the constructor must obtain
   * a non-null instance.
   */
  public ExposedManager mExposedManager;
  /**
   * May be null. Every use is guarded, so reporting is simply skipped when the service is absent.
   */
  public IEnsure iEnsure;
  /**
   * May be null. In that case every getter returns its default, and updateSettings neither writes
   * values nor saves a token.
   */
  public SettingsStorage mStorage;

  /**
   * The exposure manager and reporting service are looked up once here, and every later call
   * reuses them.
   */
  public IShareSetting$$Impl(SettingsStorage storage) {
    mStorage = storage;
    mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
    iEnsure = ServiceManager.getService(IEnsure.class);
  }

  /**
   * Update settings from a SettingsData object.
   *
   * @param data settings data
   */
  @Override
  public void updateSettings(SettingsData data) {
    // The version, migration flag and token are all kept under the key share_app_setting_v2_
    // followed by the interface's full name.
    SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
    // Non-null data skips all of the version and cache-loading logic and goes straight to the
    // writes below.
    if (data == null) {
      // On a version mismatch, settings data is reloaded from the cache factory and VERSION is
      // saved, so a later null update takes the branch below.
      if (VERSION != spHolder.getVersion("share_app_setting_v2_com.ss.android.application.settings.IShareSetting")) {
        data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).loadSettingsData("");
        try {
          // In one-SP mode the version is saved only when cached data was actually loaded, so an
          // empty load is retried on the next call. In the other mode it is saved regardless.
          if (mExposedManager.isUseOneSpForAppSettings()) {
            if (data != null) {
              spHolder.putVersion("share_app_setting_v2_com.ss.android.application.settings.IShareSetting", VERSION);
            }
          } else {
            spHolder.putVersion("share_app_setting_v2_com.ss.android.application.settings.IShareSetting", VERSION);
          }
        } catch (Throwable t) {
          // If the mode check throws, the version is saved only when data was loaded, and the
          // error is reported.
          if (data != null) {
            spHolder.putVersion("share_app_setting_v2_com.ss.android.application.settings.IShareSetting", VERSION);
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
          }
        }
      } else {
        // When the version matches and shouldLoadCache declines, data is loaded once as a
        // migration into one-SP mode, guarded by the migrated flag.
        if (!spHolder.shouldLoadCache("share_app_setting_v2_com.ss.android.application.settings.IShareSetting", "")){
          try {
            if (data == null) {
              if (mExposedManager.isUseOneSpForAppSettings() && !spHolder.isMigrated("share_app_setting_v2_com.ss.android.application.settings.IShareSetting")) {
                data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).loadSettingsData("");
                // The flag is set only after the load returns, so a load that throws leaves the
                // migration to be tried again.
                spHolder.markMigrated("share_app_setting_v2_com.ss.android.application.settings.IShareSetting");
              }
            }
          } catch (Throwable t) {
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
            }
          }
        } else {
          // shouldLoadCache allowed it, so the cached data is loaded again.
          data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).loadSettingsData("");
        }
      }
    }
    // Nothing is written and no token is saved unless both data and storage exist. If the app
    // settings are null, only apply and the token save run.
    if (data != null && mStorage != null) {
      JSONObject jsonObject = data.getAppSettings();
      if (jsonObject != null) {
        if (jsonObject.has("share_icon_list_for_region")) {
          // optString turns a nested object or array into its JSON text, which the getter later
          // parses with Gson. The entry is removed again once the writes are applied, and a
          // getter that parsed the old text meanwhile does not cache it.
          mStorage.putString("share_icon_list_for_region", jsonObject.optString("share_icon_list_for_region"));
          mCachedSettings.remove("share_icon_list_for_region");
        }
        // Boolean, int and String values are never cached, so writing them to storage is enough
        // for the next getter call to see them.
        if (jsonObject.has("enable_snapchat_share")) {
          mStorage.putBoolean("enable_snapchat_share", SettingsJsonReader.readBoolean(jsonObject, "enable_snapchat_share"));
        }
        if (jsonObject.has("share_guide_back_config")) {
          mStorage.putString("share_guide_back_config", jsonObject.optString("share_guide_back_config"));
          mCachedSettings.remove("share_guide_back_config");
        }
        if (jsonObject.has("share_video_ui_config")) {
          mStorage.putString("share_video_ui_config", jsonObject.optString("share_video_ui_config"));
          mCachedSettings.remove("share_video_ui_config");
        }
        if (jsonObject.has("buzz_share_show_contacts")) {
          mStorage.putBoolean("buzz_share_show_contacts", SettingsJsonReader.readBoolean(jsonObject, "buzz_share_show_contacts"));
        }
        if (jsonObject.has("multi_share_strategy")) {
          mStorage.putString("multi_share_strategy", jsonObject.optString("multi_share_strategy"));
          mCachedSettings.remove("multi_share_strategy");
        }
        if (jsonObject.has("multi_image_share_strategy")) {
          mStorage.putString("multi_image_share_strategy", jsonObject.optString("multi_image_share_strategy"));
          mCachedSettings.remove("multi_image_share_strategy");
        }
        if (jsonObject.has("single_image_share_strategy")) {
          mStorage.putString("single_image_share_strategy", jsonObject.optString("single_image_share_strategy"));
          mCachedSettings.remove("single_image_share_strategy");
        }
        if (jsonObject.has("water_mark_strategy")) {
          mStorage.putString("water_mark_strategy", jsonObject.optString("water_mark_strategy"));
          mCachedSettings.remove("water_mark_strategy");
        }
        if (jsonObject.has("share_text_template_config")) {
          mStorage.putString("share_text_template_config", jsonObject.optString("share_text_template_config"));
          mCachedSettings.remove("share_text_template_config");
        }
        if (jsonObject.has("share_test_config")) {
          mStorage.putString("share_test_config", jsonObject.optString("share_test_config"));
          mCachedSettings.remove("share_test_config");
        }
        if (jsonObject.has("enable_share_app_link")) {
          mStorage.putBoolean("enable_share_app_link", SettingsJsonReader.readBoolean(jsonObject, "enable_share_app_link"));
        }
        if (jsonObject.has("whatsapp_status_optimize_option")) {
          mStorage.putString("whatsapp_status_optimize_option", jsonObject.optString("whatsapp_status_optimize_option"));
          mCachedSettings.remove("whatsapp_status_optimize_option");
        }
        if (jsonObject.has("apk_share_toggle")) {
          mStorage.putBoolean("apk_share_toggle", SettingsJsonReader.readBoolean(jsonObject, "apk_share_toggle"));
        }
        if (jsonObject.has("fbstory_share_image")) {
          mStorage.putBoolean("fbstory_share_image", SettingsJsonReader.readBoolean(jsonObject,"fbstory_share_image"));
        }
        if (jsonObject.has("share_apk_title")) {
          mStorage.putString("share_apk_title", jsonObject.optString("share_apk_title"));
        }
        if (jsonObject.has("ug_share_dialog_title_config")) {
          mStorage.putString("ug_share_dialog_title_config", jsonObject.optString("ug_share_dialog_title_config"));
          mCachedSettings.remove("ug_share_dialog_title_config");
        }
        if (jsonObject.has("share_after_download_out_feed")) {
          mStorage.putString("share_after_download_out_feed", jsonObject.optString("share_after_download_out_feed"));
          mCachedSettings.remove("share_after_download_out_feed");
        }
        if (jsonObject.has("share_after_download_immersive")) {
          mStorage.putString("share_after_download_immersive", jsonObject.optString("share_after_download_immersive"));
          mCachedSettings.remove("share_after_download_immersive");
        }

        if (jsonObject.has("share_dark_env")) {
            mStorage.putString("share_dark_env", jsonObject.optString("share_dark_env"));
            mCachedSettings.remove("share_dark_env");
        }

        if (jsonObject.has("share_float_window_enable_env")) {
          mStorage.putString("share_float_window_enable_env", jsonObject.optString("share_float_window_enable_env"));
          mCachedSettings.remove("share_float_window_enable_env");
        }

        // optInt yields 0 for a value that cannot be read as a number.
        if (jsonObject.has("max_num_share_window_show_in_one_day")) {
          mStorage.putInt("max_num_share_window_show_in_one_day", jsonObject.optInt("max_num_share_window_show_in_one_day"));
        }

        if (jsonObject.has("share_action_list_with_region")) {
          mStorage.putBoolean("share_action_list_with_region", SettingsJsonReader.readBoolean(jsonObject,"share_action_list_with_region"));
        }
        
      }
      // apply runs once after every write and before the second round of cache removals below.
      mStorage.apply();
      if (jsonObject != null) {
        // The generation is raised before the removals. A getter that read its snapshot before
        // this point therefore cannot put a value back after the removals, whichever key it was
        // loading.
        synchronized (mCachedSettings) {
          mConfigGeneration++;
          if (jsonObject.has("share_icon_list_for_region")) {
            mCachedSettings.remove("share_icon_list_for_region");
          }
          if (jsonObject.has("share_guide_back_config")) {
            mCachedSettings.remove("share_guide_back_config");
          }
          if (jsonObject.has("share_video_ui_config")) {
            mCachedSettings.remove("share_video_ui_config");
          }
          if (jsonObject.has("multi_share_strategy")) {
            mCachedSettings.remove("multi_share_strategy");
          }
          if (jsonObject.has("multi_image_share_strategy")) {
            mCachedSettings.remove("multi_image_share_strategy");
          }
          if (jsonObject.has("single_image_share_strategy")) {
            mCachedSettings.remove("single_image_share_strategy");
          }
          if (jsonObject.has("water_mark_strategy")) {
            mCachedSettings.remove("water_mark_strategy");
          }
          if (jsonObject.has("share_text_template_config")) {
            mCachedSettings.remove("share_text_template_config");
          }
          if (jsonObject.has("share_test_config")) {
            mCachedSettings.remove("share_test_config");
          }
          if (jsonObject.has("whatsapp_status_optimize_option")) {
            mCachedSettings.remove("whatsapp_status_optimize_option");
          }
          if (jsonObject.has("ug_share_dialog_title_config")) {
            mCachedSettings.remove("ug_share_dialog_title_config");
          }
          if (jsonObject.has("share_after_download_out_feed")) {
            mCachedSettings.remove("share_after_download_out_feed");
          }
          if (jsonObject.has("share_after_download_immersive")) {
            mCachedSettings.remove("share_after_download_immersive");
          }
          if (jsonObject.has("share_dark_env")) {
            mCachedSettings.remove("share_dark_env");
          }
          if (jsonObject.has("share_float_window_enable_env")) {
            mCachedSettings.remove("share_float_window_enable_env");
          }
        }
      }
      // The token from the data is saved whenever data and storage both exist, even when the app
      // settings were null.
      spHolder.putToken("share_app_setting_v2_com.ss.android.application.settings.IShareSetting", data.getToken());
    }
  }
}
