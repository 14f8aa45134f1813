/*
 * Serves login and task settings from a SettingsStorage. Two plain flags are read from storage on
 * each call, and one flag is fixed after its first read. A login config object is parsed from a
 * stored JSON string and cached in mCachedSettings. updateSettings takes incoming or previously
 * saved SettingsData, writes the known keys to storage and invalidates the cached config. A
 * generation counter keeps a getter that started before the update from caching a replaced object.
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
import com.ss.android.buzz.settings.config.RedPackageLoginConfig;
import com.ss.android.buzz.settings.config.RedPackageLoginConfigProvider;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IPolarisSettings$$Impl implements IPolarisSettings {
  /**
   * Checked in updateSettings against the int saved under this interface's sp key to decide
   * whether saved data must be reloaded.
   */
  public static final int VERSION = -537406037;

  public static final Gson GSON = new Gson();

  /**
   * Values kept for the life of this instance; nothing here removes them.
   */
  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();

  /**
   * Holds only the parsed login config. Its entry is dropped when updateSettings receives that
   * key.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
  /**
   * Raised under the mCachedSettings lock in updateSettings. The config getter caches only if the
   * value it read first still matches.
   */
  private volatile int mConfigGeneration;

  public SettingsStorage mStorage;

  public ExposedManager mExposedManager;

  public IEnsure iEnsure;

  /**
   * Lets SettingsMigrationFactory build the login config default provider; any other class gets
   * null.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> clazz) {
      if (clazz == RedPackageLoginConfigProvider.class) {
        return (T)new RedPackageLoginConfigProvider();
      }

      return null;
    }
  };

  @Override
  public boolean enableLogoutNewTips() {
    mExposedManager.recordExposure("enable_logout_new_tips");

    // The value is read fresh each call, so a value written by updateSettings is seen at once.
    if (mStorage != null && mStorage.contains("enable_logout_new_tips")) {
      return mStorage.getBoolean("enable_logout_new_tips");
    }

    // False when storage is null or lacks the key.
    return false;
  }

  @Override
  public boolean useLanguageID() {
    mExposedManager.recordExposure("polaris_language_only_use_id");

    if (mStorage != null && mStorage.contains("polaris_language_only_use_id")) {
      return mStorage.getBoolean("polaris_language_only_use_id");
    }

    // Unlike the other flags, this one falls back to true.
    return true;
  }

  @Override
  public boolean isEnablePolarisShowFullFaceInTask() {
    mExposedManager.recordExposure("enable_polaris_show_full_face_in_task");

    boolean value;
    // The first value read, the fallback false included, is returned for the rest of this
    // instance's life.
    if (mStickySettings.containsKey("enable_polaris_show_full_face_in_task")) {
      value = (boolean)mStickySettings.get("enable_polaris_show_full_face_in_task");
    } else {
      if (mStorage != null && mStorage.contains("enable_polaris_show_full_face_in_task")) {
        value = mStorage.getBoolean("enable_polaris_show_full_face_in_task");
      } else {
        value = false;
      }

      mStickySettings.put("enable_polaris_show_full_face_in_task", value);
    }

    return value;
  }

  @Override
  public RedPackageLoginConfig getRedPackageLoginConfig() {
    // Taken before the lookup so an update made during parsing prevents caching.
    int generation = mConfigGeneration;
    mExposedManager.recordExposure("red_package_login_config");

    RedPackageLoginConfig value;
    // A concurrent updateSettings can remove the entry after containsKey, leaving get with null;
    // the default is returned and reported.
    if (mCachedSettings.containsKey("red_package_login_config")) {
      value = (RedPackageLoginConfig)mCachedSettings.get("red_package_login_config");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(RedPackageLoginConfigProvider.class, mInstanceCreator).getDefault();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null red_package_login_config");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("red_package_login_config")) {
        String json = mStorage.getString("red_package_login_config");
        try {
          value = GSON.fromJson(json, new TypeToken<RedPackageLoginConfig>(){}.getType());
        } catch (Exception e) {
          // An unparsable string gives the default, which is cached below until the next update
          // carries this key.
          value = SettingsMigrationFactory.obtain(RedPackageLoginConfigProvider.class, mInstanceCreator).getDefault();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e,"gson from json error" + json);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.obtain(RedPackageLoginConfigProvider.class, mInstanceCreator).getDefault();
      }

      // Only a non-null result is cached, and only if no update ran since the generation was read.
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("red_package_login_config", value);
          }
        }
      } else {
        // Gson returned null, as for a stored JSON null; the default is returned but not cached.
        value = SettingsMigrationFactory.obtain(RedPackageLoginConfigProvider.class, mInstanceCreator).getDefault();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = red_package_login_config");
        }
      }
    }

    return value;
  }

  /**
   * mExposedManager comes from the shared context and is used unchecked by every getter; iEnsure
   * may be null.
   */
  public IPolarisSettings$$Impl(SettingsStorage storage) {
    mStorage = storage;

    mExposedManager = ExposedManager.get(SettingsContextHolder.getContext());

    iEnsure = ServiceManager.getService(IEnsure.class);
  }

  @Override
  public void updateSettings(com.bytedance.news.common.settings.api.SettingsData data) {
    SettingsSpHolder sp = SettingsSpHolder.of(SettingsContextHolder.getContext());

    // Null data means the caller has nothing new; the saved payload may be loaded instead.
    if (data == null) {
      if (VERSION != sp.getInt("polaris_settings_model_com.ss.android.buzz.settings.IPolarisSettings")) {
        data = SettingsCacheFactory.of(SettingsContextHolder.getContext()).load("");

        try {
          // With exposure enabled the version is recorded only after a successful load, so a
          // failed load is retried.
          if (mExposedManager.isExposureEnabled()) {
            if (data != null) {
              sp.putInt("polaris_settings_model_com.ss.android.buzz.settings.IPolarisSettings", VERSION);
            }
          } else {
            sp.putInt("polaris_settings_model_com.ss.android.buzz.settings.IPolarisSettings", VERSION);
          }
        } catch (Throwable t) {
          if (data != null) {
            sp.putInt("polaris_settings_model_com.ss.android.buzz.settings.IPolarisSettings", VERSION);
          }

          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
          }
        }
      } else if (sp.getString("polaris_settings_model_com.ss.android.buzz.settings.IPolarisSettings", "")) {
        data = SettingsCacheFactory.of(SettingsContextHolder.getContext()).load("");
      } else {
        // The mark makes this one-off load happen once.
        try {
          if (data == null && mExposedManager.isExposureEnabled() && !sp.isMarked("polaris_settings_model_com.ss.android.buzz.settings.IPolarisSettings")) {
            data = SettingsCacheFactory.of(SettingsContextHolder.getContext()).load("");
            sp.mark("polaris_settings_model_com.ss.android.buzz.settings.IPolarisSettings");
          }
        } catch (Throwable t) {
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
          }
        }
      }
    }

    if (data != null && mStorage != null) {
      JSONObject json = data.getJson();
      if (json != null) {
        // Each key is written only if present, so absent keys keep their stored values.
        if (json.has("polaris_language_only_use_id")) {
          mStorage.putBoolean("polaris_language_only_use_id", SettingsJsonReader.readBoolean(json, "polaris_language_only_use_id"));
        }
        if (json.has("enable_polaris_show_full_face_in_task")) {
          mStorage.putBoolean("enable_polaris_show_full_face_in_task", SettingsJsonReader.readBoolean(json, "enable_polaris_show_full_face_in_task"));
        }
        // The config is stored as JSON text and its cached object dropped so the getter parses the
        // new text.
        if (json.has("red_package_login_config")) {
          mStorage.putString("red_package_login_config", json.optString("red_package_login_config"));
          mCachedSettings.remove("red_package_login_config");
        }
        if (json.has("enable_logout_new_tips")) {
          mStorage.putBoolean("enable_logout_new_tips", SettingsJsonReader.readBoolean(json, "enable_logout_new_tips"));
        }
      }

      // One apply covers all the writes above.
      mStorage.apply();
      if (json != null) {
        // The second removal under the lock clears an object a getter may have cached between the
        // first removal and the generation bump.
        synchronized (mCachedSettings) {
          mConfigGeneration++;
          if (json.has("red_package_login_config")) {
            mCachedSettings.remove("red_package_login_config");
          }
        }
      }

      // Saves the payload for later calls that pass null data.
      sp.putString("polaris_settings_model_com.ss.android.buzz.settings.IPolarisSettings", data.toJsonString());
    }
  }
}
