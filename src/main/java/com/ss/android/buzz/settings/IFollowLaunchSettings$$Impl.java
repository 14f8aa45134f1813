/*
 * Serves three remote launch settings from a key-value storage. updateSettings copies the
 * app-settings JSON into storage, and the getters read values back from it. When updateSettings
 * gets null, it uses the stored version number and stored flags to decide whether to load from the
 * local settings cache. After each write it drops the cached language list and bumps a generation
 * counter. This stops getKolRecommendList, which parses and memoizes the list, from storing a
 * parse that began before the update. Each getter marks its key exposed before reading.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.ss.android.buzz.settings.config.LanguageListProvider;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IFollowLaunchSettings$$Impl implements IFollowLaunchSettings {
  /**
   * Compared with the version stored under this settings group; a mismatch forces a reload from
   * the local cache and rewrites the stored version.
   */
  public static final int VERSION = 353248670;

  public static final Gson GSON = new Gson();

  /**
   * updateSettings never touches this map, so a value pinned here by enableRecommendCardOpt stays
   * fixed for the life of this instance.
   */
  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();

  /**
   * Holds the parsed language list; updateSettings removes the entry whenever new JSON carries
   * that key.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
  /**
   * Incremented under the mCachedSettings lock on every update that has data; readers compare
   * snapshots of it before caching.
   */
  private volatile int mConfigGeneration;

  /**
   * Lets SettingsMigrationFactory build the default language list; it returns null for any other
   * type.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> type) {
      if(type == LanguageListProvider.class) {
        return (T) new LanguageListProvider();
      }
      return null;
    }
  };

  public SettingsStorage mStorage;

  public ExposedManager mExposedManager;

  public IEnsure iEnsure;

  public IFollowLaunchSettings$$Impl(SettingsStorage storage) {
    mStorage = storage;
    mExposedManager=ExposedManager.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext());
    
      iEnsure = ServiceManager.getService(IEnsure.class);
    
  }

  @Override
  public void updateSettings(SettingsData settings) {
    SettingsSpHolder spHolder=SettingsSpHolder.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext());
    // A null argument means no fresh data came in, so settings may be filled from the local cache
    // instead.
    if(settings==null) {
      int localVersion=spHolder.getVersion("launch_opt_settings_com.ss.android.buzz.settings.IFollowLaunchSettings");
      if(VERSION==localVersion) {
        boolean needFetchDefaultValue=spHolder.needFetchDefault("launch_opt_settings_com.ss.android.buzz.settings.IFollowLaunchSettings", "");
        // When a default fetch is pending, the cache is loaded on every call rather than once.
        if(needFetchDefaultValue) {
          settings=com.bytedance.news.common.settings.internal.SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).loadSettings("");
        } else {
          try {
            if (settings == null) {
              boolean useOneSp = mExposedManager.isUseOneSpForAppSettings();
              // In single-storage mode the cache is read only until markOneSpMigrated sets the
              // flag, so later calls with the same version load nothing.
              if (useOneSp) {
                final boolean fetchedDefaultValue = spHolder.isOneSpMigrated("launch_opt_settings_com.ss.android.buzz.settings.IFollowLaunchSettings");
                if (!fetchedDefaultValue) {
                  // Load once from the shared settings cache and remember that it was done.
                  settings = com.bytedance.news.common.settings.internal.SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).loadSettings("");
                  spHolder.markOneSpMigrated("launch_opt_settings_com.ss.android.buzz.settings.IFollowLaunchSettings");
                }
              }
            }
          } catch(Throwable t) {
            // Errors are reported, not rethrown; settings keeps whatever was loaded before the
            // failure.
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
            }
          }
        }
      } else {
        // Version changed: reload the cached settings and record the new version.
        settings = com.bytedance.news.common.settings.internal.SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).loadSettings("");
        try {
          boolean useOneSp = mExposedManager.isUseOneSpForAppSettings();
          // In single-storage mode the version is recorded only when the load returned data, so an
          // empty load is retried on the next call.
          if (useOneSp) {
            if (settings != null) {
              spHolder.setVersion("launch_opt_settings_com.ss.android.buzz.settings.IFollowLaunchSettings", VERSION);
            }
          } else {
            spHolder.setVersion("launch_opt_settings_com.ss.android.buzz.settings.IFollowLaunchSettings", VERSION);
          }
        } catch(Throwable e) {
          // Even on error, the version is saved if data was loaded, which avoids reloading the
          // same data next time.
          if (settings != null) {
            spHolder.setVersion("launch_opt_settings_com.ss.android.buzz.settings.IFollowLaunchSettings", VERSION);
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
          }
        }
      }
    }
    // Without settings or storage nothing is written and the token is not updated.
    if (settings != null && mStorage != null) {
      JSONObject data = settings.getAppSettings();
      if (data != null) {
      // The raw JSON text is stored; parsing waits until getKolRecommendList asks for it.
      if (data.has("kol_recommend_language_list")) {
        mStorage.putString("kol_recommend_language_list", data.optString("kol_recommend_language_list"));
        mCachedSettings.remove("kol_recommend_language_list");
      }
      
      
        // Keys absent from the JSON keep their previously stored values.
        if (data.has("enable_add_contact_in_follow")) {
          mStorage.putBoolean("enable_add_contact_in_follow", SettingsJsonReader.getBoolean(data, "enable_add_contact_in_follow"));
        }
      if (data.has("enable_recommend_card_opt")) {
          mStorage.putBoolean("enable_recommend_card_opt", SettingsJsonReader.getBoolean(data, "enable_recommend_card_opt"));
        }
      }
      mStorage.apply();
      if (data != null) {
        // Example: a reader snapshots generation 5 and then parses. This block raises the counter
        // to 6, so the reader sees 5 != 6 and skips caching its possibly stale list.
        synchronized (mCachedSettings) {
          mConfigGeneration++;
          if (data.has("kol_recommend_language_list")) {
            mCachedSettings.remove("kol_recommend_language_list");
          }
        }
      }
      // The token is saved only after the data has been written and applied.
      spHolder.updateToken("launch_opt_settings_com.ss.android.buzz.settings.IFollowLaunchSettings", settings.getToken());
    }
  }

  
  
  @Override
  public List<String> getKolRecommendList() {
    // Taken before reading storage so a concurrent update can be detected before caching.
    int generation = mConfigGeneration;
    final String key="kol_recommend_language_list";
    mExposedManager.markExposed(key);
    List<String> realValue = null;
    // A cache hit returns the same list instance on each call.
    if (mCachedSettings.containsKey(key)) {
      realValue = (List<String>) mCachedSettings.get(key);
      // ConcurrentHashMap holds no nulls, so this happens when updateSettings removes the entry
      // between containsKey and get.
      if (realValue == null) {
        realValue = SettingsMigrationFactory.obtain(LanguageListProvider.class, mInstanceCreator).createDefault();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null " + key);
        }
      }
    } else {
      if (mStorage != null && mStorage.contains(key)) {
        String value = mStorage.getString(key);
        try {
          // For example, stored text ["en","hi"] yields a two-element list; malformed text falls
          // to the default and is reported.
          realValue = GSON.fromJson(value, new com.google.gson.reflect.TypeToken<List<String>>() {}.getType());
        } catch (Exception e) {
          realValue = SettingsMigrationFactory.obtain(LanguageListProvider.class, mInstanceCreator).createDefault();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error"+value);
          }
          e.printStackTrace();
        }
      } else {
        realValue = SettingsMigrationFactory.obtain(LanguageListProvider.class, mInstanceCreator).createDefault();
      }
      // Gson returns null when the stored text is the JSON literal null.
      if (realValue != null) {
        synchronized (mCachedSettings) {
          // Cache only if no update has run since the snapshot.
          if (generation == mConfigGeneration) {
            mCachedSettings.put(key, realValue);
          }
        }
      } else {
        // This default is not cached, so it is rebuilt and reported on every call until storage
        // holds a usable value.
        realValue = SettingsMigrationFactory.obtain(LanguageListProvider.class, mInstanceCreator).createDefault();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = " + key);
        }
      }
    }
    return realValue;
  }
  
  
  
  
  @Override
  
    public boolean getEnableAddContactInFollow() {
      final String key="enable_add_contact_in_follow";
      mExposedManager.markExposed(key);
      // Returns false when storage is absent or the key was never written; the value is read from
      // storage each call.
      boolean realValue = false;
      boolean hasValue = mStorage != null && mStorage.contains(key);
      if (hasValue) {
        realValue = mStorage.getBoolean(key);
      }
      return realValue;
      
    }
    
  
  
  
  

  @Override
  public boolean enableRecommendCardOpt() {
    final String key="enable_recommend_card_opt";
    mExposedManager.markExposed(key);
    // Once a value is read, later storage writes do not change the result.
    if (mStickySettings.containsKey(key)) {
      return (boolean) mStickySettings.get(key);
    }
    
      boolean realValue = false;
    
  
  
    boolean hasValue = mStorage != null && mStorage.contains(key);
    if (hasValue) {
      realValue = mStorage.getBoolean(key);
  
    }
    // A false default from a missing key is pinned too.
    mStickySettings.put(key, realValue);
    return realValue;
    }
  
  
  
  
}
