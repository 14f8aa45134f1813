/*
 * Serves the launch-time settings from a SettingsStorage, with a fixed fallback for each value.
 * Two flags are read straight from storage. Two config objects are stored as JSON strings, parsed
 * with Gson on first use, and kept in mCachedSettings. updateSettings copies incoming or
 * previously saved SettingsData into storage and drops the stale cached objects. A generation
 * counter, changed only under the mCachedSettings lock, stops a getter that is still parsing from
 * caching an object the update has just replaced.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.settings.config.PolarisConfig;
import com.ss.android.buzz.settings.config.PolarisConfigProvider;
import com.ss.android.buzz.polaris.model.PolarisStayTaskConfig;
import com.ss.android.buzz.settings.config.PolarisStayTaskProvider;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IPolarLaunchSettings$$Impl implements IPolarLaunchSettings {
  /**
   * Compared in updateSettings with the int saved under this interface's key in SettingsSpHolder.
   * A mismatch reloads the saved SettingsData and writes this value back.
   */
  public static final int VERSION = -1359178954;

  public static final Gson GSON = new Gson();

  /**
   * Holds the first value read for each key for the life of this instance. updateSettings never
   * clears it, so later storage changes are not seen here.
   */
  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();

  /**
   * Parsed config objects keyed by settings key. updateSettings removes an entry whenever the
   * incoming JSON carries that key.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
  /**
   * Getters read this before parsing and cache only if it is unchanged. Example: a getter reads 3,
   * updateSettings raises it to 4 and removes the entry, and the getter's later put is skipped, so
   * the old object is not put back.
   */
  private volatile int mConfigGeneration;

  /**
   * May be null; every read checks it and falls back to a default.
   */
  public SettingsStorage mStorage;

  public ExposedManager mExposedManager;

  public IEnsure iEnsure;

  /**
   * Given to SettingsMigrationFactory.obtain so it can build the two default providers; any other
   * class gets null.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> clazz) {
      if (clazz == PolarisConfigProvider.class) {
        return (T)new PolarisConfigProvider();
      }

      if (clazz == PolarisStayTaskProvider.class) {
        return (T)new PolarisStayTaskProvider();
      }

      return null;
    }
  };

  @Override
  public boolean isEnablePolarisClientAbTest() {
    // Exposure is recorded on every call, before the value is looked up and whatever its source.
    mExposedManager.recordExposure("polaris_client_ab_switch");

    if (mStorage != null && mStorage.contains("polaris_client_ab_switch")) {
      return mStorage.getBoolean("polaris_client_ab_switch");
    }

    // True when storage is null or lacks the key.
    return true;
  }

  @Override
  public boolean isEnablePolarisShowIcon32() {
    mExposedManager.recordExposure("enable_polaris_show_icon32");

    boolean value;
    // Once cached here, the stored value is not read again, even after updateSettings writes a new
    // one.
    if (mStickySettings.containsKey("enable_polaris_show_icon32")) {
      value = (boolean)mStickySettings.get("enable_polaris_show_icon32");
    } else {
      if (mStorage != null && mStorage.contains("enable_polaris_show_icon32")) {
        value = mStorage.getBoolean("enable_polaris_show_icon32");
      } else {
        value = false;
      }

      // Caches the fallback false as well, so a key that arrives later is not seen by this
      // instance.
      mStickySettings.put("enable_polaris_show_icon32", value);
    }

    return value;
  }

  @Override
  public PolarisConfig getPolarisConfig() {
    // Read before any lookup so the cache check below can detect an update made while parsing.
    int generation = mConfigGeneration;
    mExposedManager.recordExposure("polaris_config");

    PolarisConfig value;
    // updateSettings can remove the entry between containsKey and get, so get may return null; the
    // default is then returned and the event reported.
    if (mCachedSettings.containsKey("polaris_config")) {
      value = (PolarisConfig)mCachedSettings.get("polaris_config");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(PolarisConfigProvider.class, mInstanceCreator).getDefault();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null polaris_config");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("polaris_config")) {
        String json = mStorage.getString("polaris_config");
        try {
          // The anonymous TypeToken keeps the full target type for Gson.
          value = GSON.fromJson(json, new TypeToken<PolarisConfig>(){}.getType());
        } catch (Exception e) {
          // On a bad string the default is returned and, since it is not null, cached below. It is
          // served until an update removes the entry.
          value = SettingsMigrationFactory.obtain(PolarisConfigProvider.class, mInstanceCreator).getDefault();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e,"gson from json error" + json);
          }
          e.printStackTrace();
        }
      } else {
        // An absent key also yields the default, which is then cached.
        value = SettingsMigrationFactory.obtain(PolarisConfigProvider.class, mInstanceCreator).getDefault();
      }

      // Gson can return null, for example for a stored JSON null.
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("polaris_config", value);
          }
        }
      } else {
        // This default is not cached, so the next call reads storage again.
        value = SettingsMigrationFactory.obtain(PolarisConfigProvider.class, mInstanceCreator).getDefault();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = polaris_config");
        }
      }
    }

    return value;
  }

  @Override
  public PolarisStayTaskConfig getPolarisStayTaskConfig() {
    // Same lookup as getPolarisConfig, with its own key and default provider.
    int generation = mConfigGeneration;
    mExposedManager.recordExposure("ug_zplan_stay_task_config");

    PolarisStayTaskConfig value;
    if (mCachedSettings.containsKey("ug_zplan_stay_task_config")) {
      value = (PolarisStayTaskConfig)mCachedSettings.get("ug_zplan_stay_task_config");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(PolarisStayTaskProvider.class, mInstanceCreator).getDefault();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null ug_zplan_stay_task_config");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("ug_zplan_stay_task_config")) {
        String json = mStorage.getString("ug_zplan_stay_task_config");
        try {
          value = GSON.fromJson(json, new TypeToken<PolarisStayTaskConfig>(){}.getType());
        } catch (Exception e) {
          value = SettingsMigrationFactory.obtain(PolarisStayTaskProvider.class, mInstanceCreator).getDefault();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e,"gson from json error" + json);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.obtain(PolarisStayTaskProvider.class, mInstanceCreator).getDefault();
      }

      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("ug_zplan_stay_task_config", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(PolarisStayTaskProvider.class, mInstanceCreator).getDefault();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = ug_zplan_stay_task_config");
        }
      }
    }

    return value;
  }

  /**
   * storage may be null. iEnsure may also be null and is checked before each use. mExposedManager
   * is used unchecked by every getter.
   */
  public IPolarLaunchSettings$$Impl(SettingsStorage storage) {
    mStorage = storage;

    mExposedManager = ExposedManager.get(SettingsContextHolder.getContext());

    iEnsure = ServiceManager.getService(IEnsure.class);
  }

  @Override
  public void updateSettings(com.bytedance.news.common.settings.api.SettingsData data) {
    SettingsSpHolder sp = SettingsSpHolder.of(SettingsContextHolder.getContext());

    // With no fresh data, one of the branches below may load the previously saved SettingsData
    // instead.
    if (data == null) {
      // When exposure is enabled, the version is written only if the load returned data, so a
      // failed load is tried again on the next call.
      if (VERSION != sp.getInt("launch_opt_settings_com.ss.android.buzz.settings.IPolarLaunchSettings")) {
        data = SettingsCacheFactory.of(SettingsContextHolder.getContext()).load("");

        try {
          if (mExposedManager.isExposureEnabled()) {
            if (data != null) {
              sp.putInt("launch_opt_settings_com.ss.android.buzz.settings.IPolarLaunchSettings", VERSION);
            }
          } else {
            sp.putInt("launch_opt_settings_com.ss.android.buzz.settings.IPolarLaunchSettings", VERSION);
          }
        } catch (Throwable t) {
          if (data != null) {
            sp.putInt("launch_opt_settings_com.ss.android.buzz.settings.IPolarLaunchSettings", VERSION);
          }

          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
          }
        }
      } else if (sp.getString("launch_opt_settings_com.ss.android.buzz.settings.IPolarLaunchSettings", "")) {
        data = SettingsCacheFactory.of(SettingsContextHolder.getContext()).load("");
      } else {
        // Loads the saved data only once per mark: sp.mark stops this branch loading again.
        try {
          if (data == null && mExposedManager.isExposureEnabled() && !sp.isMarked("launch_opt_settings_com.ss.android.buzz.settings.IPolarLaunchSettings")) {
            data = SettingsCacheFactory.of(SettingsContextHolder.getContext()).load("");
            sp.mark("launch_opt_settings_com.ss.android.buzz.settings.IPolarLaunchSettings");
          }
        } catch (Throwable t) {
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
          }
        }
      }
    }

    // Storage is written only when there is data and a storage to hold it.
    if (data != null && mStorage != null) {
      JSONObject json = data.getJson();
      if (json != null) {
        // Keys missing from the JSON keep their stored values. Object configs are stored as their
        // JSON text and parsed lazily by the getters.
        if (json.has("polaris_config")) {
          mStorage.putString("polaris_config", json.optString("polaris_config"));
          // Removing the cached object makes the next getPolarisConfig call parse the new string.
          mCachedSettings.remove("polaris_config");
        }
        if (json.has("ug_zplan_stay_task_config")) {
          mStorage.putString("ug_zplan_stay_task_config", json.optString("ug_zplan_stay_task_config"));
          mCachedSettings.remove("ug_zplan_stay_task_config");
        }
        if (json.has("polaris_client_ab_switch")) {
          mStorage.putBoolean("polaris_client_ab_switch", SettingsJsonReader.readBoolean(json, "polaris_client_ab_switch"));
        }
        // The new value reaches storage, but an instance that already cached this flag in
        // mStickySettings keeps the old one.
        if (json.has("enable_polaris_show_icon32")) {
          mStorage.putBoolean("enable_polaris_show_icon32", SettingsJsonReader.readBoolean(json, "enable_polaris_show_icon32"));
        }
      }

      // All the puts above are written in a single apply.
      mStorage.apply();
      if (json != null) {
        // Raising the generation and removing again under the lock clears any object a getter
        // cached between the first removal and now. It also stops getters that started earlier
        // from caching.
        synchronized (mCachedSettings) {
          mConfigGeneration++;
          if (json.has("polaris_config")) {
            mCachedSettings.remove("polaris_config");
          }
          if (json.has("ug_zplan_stay_task_config")) {
            mCachedSettings.remove("ug_zplan_stay_task_config");
          }
        }
      }

      // Saves the whole payload so a later call with null data can reload it.
      sp.putString("launch_opt_settings_com.ss.android.buzz.settings.IPolarLaunchSettings", data.toJsonString());
    }
  }
}
