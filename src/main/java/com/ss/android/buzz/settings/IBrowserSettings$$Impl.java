/*
 * Backs the browser settings with a SettingsStorage. updateSettings copies four known keys from
 * the app-settings JSON into storage, and each getter reads its key back after marking it exposed.
 * The white list and the prefetch channel list are stored as JSON text, parsed with Gson on first
 * read and kept in mCachedSettings. mConfigGeneration, raised on each update, stops a getter that
 * started before an update from caching data parsed from older storage. Parse failures and missing
 * keys fall back to defaults built through mInstanceCreator and are reported to IEnsure when it
 * exists.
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
import com.ss.android.buzz.settings.config.PrefetchKeyProvider;
import com.ss.android.buzz.settings.config.SettingsModelProvider;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IBrowserSettings$$Impl implements IBrowserSettings {

  /**
   * Compared with the version stored for this settings key; a mismatch makes updateSettings load
   * the locally cached settings.
   */
  public static final int VERSION = -498416702;

  public static final Gson GSON = new Gson();

  public SettingsStorage mStorage;

  public ExposedManager mExposedManager;

  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
  /**
   * Raised inside the mCachedSettings lock after each applied update. Getters cache a parsed value
   * only if this is unchanged since they began.
   */
  private volatile int mConfigGeneration;

  public IEnsure iEnsure;

  /**
   * Builds the default-value providers for SettingsMigrationFactory. Only the two provider classes
   * below are known, and any other class yields null.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> clazz) {
      if (clazz == SettingsModelProvider.class) {
        return (T) new SettingsModelProvider();
      }
      if (clazz == PrefetchKeyProvider.class) {
        return (T) new PrefetchKeyProvider();
      }
      return null;
    }
  };

  public IBrowserSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
    // ExposedManager and IEnsure are looked up once here. IEnsure may be null, so every report
    // first checks it.
    this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
    this.iEnsure = ServiceManager.getService(IEnsure.class);

  }

  @Override
  public void updateSettings(SettingsData settingsData) {
    SettingsSpHolder sp = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
    // Without new data, fall back to the locally cached settings when the stored version differs,
    // a reload is flagged, or the one-sp migration has not run yet.
    if (settingsData == null) {
      // A stored version that differs from VERSION forces the cached settings to load. VERSION is
      // then recorded, except in one-sp mode when the cache returned nothing, so that case is
      // retried on the next call.
      if (VERSION != sp.getVersion("browser_app_settings_keva_com.ss.android.buzz.settings.IBrowserSettings")) {
        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
        try {
          if (mExposedManager.isUseOneSpForAppSettings()) {
            if (settingsData != null) {
              sp.setVersion("browser_app_settings_keva_com.ss.android.buzz.settings.IBrowserSettings", VERSION);
            }
          } else {
            sp.setVersion("browser_app_settings_keva_com.ss.android.buzz.settings.IBrowserSettings", VERSION);
          }
        } catch (Throwable ignored) {
        if (settingsData != null) {
          sp.setVersion("browser_app_settings_keva_com.ss.android.buzz.settings.IBrowserSettings", VERSION);
        }
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere(ignored, "isUseOneSpForAppSettings error");
        }
        }
      } else {
        // With matching versions the cache is still reloaded when shouldLoadCache asks for it.
        // Otherwise, in one-sp mode, the cache is loaded once and the migration is marked done so
        // later calls skip it.
        if (sp.shouldLoadCache("browser_app_settings_keva_com.ss.android.buzz.settings.IBrowserSettings", "")) {
          settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
        } else {
          try {
            if (settingsData == null && mExposedManager.isUseOneSpForAppSettings()) {
              if (!sp.isOneSpMigrated("browser_app_settings_keva_com.ss.android.buzz.settings.IBrowserSettings")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                sp.markOneSpMigrated("browser_app_settings_keva_com.ss.android.buzz.settings.IBrowserSettings");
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
    // Nothing is written without both data and storage. Keys missing from the JSON keep their
    // stored values.
    if (settingsData != null && mStorage != null) {
      JSONObject jsonObject = settingsData.getAppSettings();
      if (jsonObject != null) {
        // Object-valued keys are stored as their JSON text through optString and parsed lazily by
        // the getters, which is why their cache entries are dropped here.
        if (jsonObject.has("domain_white_list")) {
          mStorage.putString("domain_white_list", jsonObject.optString("domain_white_list"));
          mCachedSettings.remove("domain_white_list");
        }
        if (jsonObject.has("article_webview_monitor_config")) {
          mStorage.putString("article_webview_monitor_config", jsonObject.optString("article_webview_monitor_config"));
        }
        if (jsonObject.has("web_prefetch_gecko_channels")) {
          mStorage.putString("web_prefetch_gecko_channels", jsonObject.optString("web_prefetch_gecko_channels"));
          mCachedSettings.remove("web_prefetch_gecko_channels");
        }
        if (jsonObject.has("webview_btn_opt_enable")) {
          // SettingsJsonReader turns the field into a boolean before it is stored.
          mStorage.putBoolean("webview_btn_opt_enable", SettingsJsonReader.getBoolean(jsonObject, "webview_btn_opt_enable"));
        }
      }
      mStorage.apply();
      // After apply the generation is raised and the entries are removed again under the lock. A
      // getter that parsed old storage between the first removal and apply therefore neither
      // caches that value nor keeps an entry it cached before the increase.
      if (jsonObject != null) {
        synchronized (mCachedSettings) {
          mConfigGeneration++;
          if (jsonObject.has("domain_white_list")) {
            mCachedSettings.remove("domain_white_list");
          }
          if (jsonObject.has("web_prefetch_gecko_channels")) {
            mCachedSettings.remove("web_prefetch_gecko_channels");
          }
        }
      }
      // The token from the received data is saved for this key after storage is written.
      sp.setToken("browser_app_settings_keva_com.ss.android.buzz.settings.IBrowserSettings", settingsData.getToken());
    }
  }

  @Override
  public WhiteListSettings getWebViewDomainWhiteList() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("domain_white_list");

    WhiteListSettings value;
    // ConcurrentHashMap holds no null values, so a null here means updateSettings removed the
    // entry between containsKey and get. A default is returned and reported.
    if (mCachedSettings.containsKey("domain_white_list")) {
      value = (WhiteListSettings) mCachedSettings.get("domain_white_list");
      if (value == null) {
        value = SettingsMigrationFactory.getInstance(SettingsModelProvider.class, mInstanceCreator).createDefault();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null " + "domain_white_list");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("domain_white_list")) {
        String json = mStorage.getString("domain_white_list");
        try {
          Type type = new TypeToken<WhiteListSettings>() {}.getType();
          // Gson returns null for empty text, which the null branch below replaces with a default.
          // Malformed text throws and also gets a default.
          value = GSON.fromJson(json, type);
        } catch (Exception e) {
          value = SettingsMigrationFactory.getInstance(SettingsModelProvider.class, mInstanceCreator).createDefault();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + json);
          }
          e.printStackTrace();
        }
      } else {
        // A missing key yields the SettingsModelProvider default, which is cached like a parsed
        // value.
        value = SettingsMigrationFactory.getInstance(SettingsModelProvider.class, mInstanceCreator).createDefault();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("domain_white_list", value);
          }
        }
      } else {
        // A null result is replaced by a fresh default on every call, without caching, and is
        // reported.
        value = SettingsMigrationFactory.getInstance(SettingsModelProvider.class, mInstanceCreator).createDefault();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = " + "domain_white_list");
        }
      }
    }

    return value;
  }

  @Override
  public String getArticleWebViewMonitorConfig() {
    mExposedManager.markExposed("article_webview_monitor_config");

    String value;
    // Read straight from storage on each call, with no caching. Missing storage or a missing key
    // gives the empty string.
    if (mStorage != null && mStorage.contains("article_webview_monitor_config")) {
      value = mStorage.getString("article_webview_monitor_config");
    } else {
      value = "";
    }

    return value;
  }

  @Override
  public List<String> getPrefetchGeckoChannelList() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("web_prefetch_gecko_channels");

    List<String> value;
    // Follows the same cache, race and fallback rules as the white-list getter, with defaults from
    // PrefetchKeyProvider.
    if (mCachedSettings.containsKey("web_prefetch_gecko_channels")) {
      value = (List<String>) mCachedSettings.get("web_prefetch_gecko_channels");
      if (value == null) {
        value = SettingsMigrationFactory.getInstance(PrefetchKeyProvider.class, mInstanceCreator).createDefault();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null " + "web_prefetch_gecko_channels");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("web_prefetch_gecko_channels")) {
        String json = mStorage.getString("web_prefetch_gecko_channels");
        try {
          // The TypeToken keeps the element type, so Gson builds a List of String.
          Type type = new TypeToken<List<String>>() {}.getType();
          value = GSON.fromJson(json, type);
        } catch (Exception e) {
          value = SettingsMigrationFactory.getInstance(PrefetchKeyProvider.class, mInstanceCreator).createDefault();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + json);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.getInstance(PrefetchKeyProvider.class, mInstanceCreator).createDefault();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("web_prefetch_gecko_channels", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.getInstance(PrefetchKeyProvider.class, mInstanceCreator).createDefault();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = " + "web_prefetch_gecko_channels");
        }
      }
    }

    return value;
  }

  @Override
  public boolean enableWebViewBtnOpt() {
    mExposedManager.markExposed("webview_btn_opt_enable");

    boolean value;
    // Read fresh from storage on each call. Missing storage or a missing key gives false.
    if (mStorage != null && mStorage.contains("webview_btn_opt_enable")) {
      value = mStorage.getBoolean("webview_btn_opt_enable");
    } else {
      value = false;
    }

    return value;
  }
}
