/*
 * Serves one remote setting, a UserActionUploadStrategy stored as JSON under
 * realtime_useraction_upload, and applies incoming SettingsData to storage. The getter records an
 * exposure, then reads the cache, then storage, falling back to the default produced through
 * UserActionUploadStrategyDefault when the key is missing or unparsable. updateSettings, when
 * handed no data, may load a cached SettingsData and track a version int in SettingsSpHolder; it
 * then copies the key's raw JSON into storage and invalidates the cache with the same generation
 * counter the getter checks.
 */
package com.ss.android.application.settings;

import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.application.settings.model.UserActionUploadStrategy;
import com.ss.android.application.settings.model.UserActionUploadStrategyDefault;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IUserActionLaunchSettings$$Impl implements IUserActionLaunchSettings {
  public static final Gson GSON = new Gson();

  public static final int VERSION = 845827179;

  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

  public SettingsStorage mStorage;

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
  /**
   * Raised by updateSettings under the mCachedSettings lock; the getter caches only if it is
   * unchanged since the call began.
   */
  private volatile int mConfigGeneration;

  /**
   * Lets SettingsMigrationFactory build the default-value class; other types yield null.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @SuppressWarnings({"unchecked"})
    @Override
    public <T> T create(Class<T> type) {
      if (type == UserActionUploadStrategyDefault.class) {
        return (T) new UserActionUploadStrategyDefault();
      }
      return null;
    }
  };

  public ExposedManager mExposedManager;

  public IEnsure iEnsure;

  @Override
  public UserActionUploadStrategy getUserActionUploadStrategySettings() {
    int generation = mConfigGeneration;
    // Exposure is recorded on every call, cache hit or not, before any lookup.
    mExposedManager.recordExposure("realtime_useraction_upload");
    // key: realtime_useraction_upload
    // internal type: token
    UserActionUploadStrategy value;
    if (mCachedSettings.containsKey("realtime_useraction_upload")) {
      value = (UserActionUploadStrategy) mCachedSettings.get("realtime_useraction_upload");
      // get can return null if another thread removed the key after containsKey; the default is
      // used then and the miss reported through IEnsure when present.
      if (value == null) {
        value = SettingsMigrationFactory.create(UserActionUploadStrategyDefault.class, mInstanceCreator).get();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null realtime_useraction_upload");
        }
      }
    } else {
      if (mStorage == null || !mStorage.contains("realtime_useraction_upload")) {
        // Missing key or no storage: the default is used and, being non-null, is cached below like
        // a parsed value.
        value = SettingsMigrationFactory.create(UserActionUploadStrategyDefault.class, mInstanceCreator).get();
      } else {
        String v = mStorage.getString("realtime_useraction_upload");
        try {
          value = GSON.fromJson(v, new TypeToken<UserActionUploadStrategy>(){}.getType());
        } catch (Exception ex) {
          // Unparsable JSON is replaced by the default and reported with the raw string; the
          // default is then cached, so the bad string is not reparsed until updateSettings
          // invalidates it.
          value = SettingsMigrationFactory.create(UserActionUploadStrategyDefault.class, mInstanceCreator).get();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(ex, "gson from json error" + v);
          }
          ex.printStackTrace();
        }
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("realtime_useraction_upload", value);
          }
        }
      } else {
        // Gson produced null without throwing, so the default is returned uncached and the next
        // call reads storage again.
        value = SettingsMigrationFactory.create(UserActionUploadStrategyDefault.class, mInstanceCreator).get();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = realtime_useraction_upload");
        }
      }
    }
    return value;
  }

  public IUserActionLaunchSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
    // Exposure tracking and IEnsure are resolved once here; IEnsure may be null, so every use
    // checks it.
    this.mExposedManager = ExposedManager.create(SettingsContextHolder.getContext());
    iEnsure = ServiceManager.getService(IEnsure.class);
  }

  /**
   * A null argument means no fresh data; the method may substitute a cached SettingsData before
   * applying.
   */
  @Override
  public void updateSettings(SettingsData settings) {
    SettingsSpHolder spHolder = SettingsSpHolder.get(SettingsContextHolder.getContext());
    if (settings == null) {
      // The cached settings are loaded only when the recorded int differs from VERSION; once
      // VERSION is recorded, later null calls take the other branch.
      if (VERSION != spHolder.getInt("launch_opt_settings_com.ss.android.application.settings.IUserActionLaunchSettings")) {
        settings = SettingsCacheFactory.get(SettingsContextHolder.getContext()).load("");
        try {
          if (mExposedManager.isEnabled()) {
            if (settings != null) {
              // the stored version is only updated once a cached copy has been read
              spHolder.putInt("launch_opt_settings_com.ss.android.application.settings.IUserActionLaunchSettings", VERSION);
            }
          } else {
            // With exposure tracking off, VERSION is recorded whether or not a cached copy
            // existed.
            spHolder.putInt("launch_opt_settings_com.ss.android.application.settings.IUserActionLaunchSettings", VERSION);
          }
        } catch (Throwable t) {
          // If isEnabled throws, VERSION is still recorded when a cached copy was loaded, and the
          // error is reported.
          if (settings != null) {
            spHolder.putInt("launch_opt_settings_com.ss.android.application.settings.IUserActionLaunchSettings", VERSION);
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
          }
        }
      } else {
        if (spHolder.getString("launch_opt_settings_com.ss.android.application.settings.IUserActionLaunchSettings", "")) {
          settings = SettingsCacheFactory.get(SettingsContextHolder.getContext()).load("");
        } else {
          try {
            if (settings == null && mExposedManager.isEnabled() && !spHolder.contains("launch_opt_settings_com.ss.android.application.settings.IUserActionLaunchSettings")) {
              settings = SettingsCacheFactory.get(SettingsContextHolder.getContext()).load("");
              spHolder.remove("launch_opt_settings_com.ss.android.application.settings.IUserActionLaunchSettings");
            }
          } catch (Throwable t) {
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
            }
          }
        }
      }
    }
    // Still no data: nothing is written and the cache is untouched.
    if (settings == null) {
      return;
    }
    if (mStorage != null) {
      JSONObject jsonObject = settings.getJsonObject();
      if (jsonObject != null) {
        if (jsonObject.has("realtime_useraction_upload")) {
          // Stores the raw JSON string, not a parsed object; parsing happens lazily in the getter.
          mStorage.putString("realtime_useraction_upload", jsonObject.optString("realtime_useraction_upload"));
          mCachedSettings.remove("realtime_useraction_upload");
        }
      }
      // apply runs even when the data carries no JSON object.
      mStorage.apply();
      if (jsonObject != null) {
        // Bumping the generation after storage is applied stops getters that began earlier from
        // caching what they parsed from the old string; the second removal clears any such value
        // cached before the bump.
        synchronized (mCachedSettings) {
          mConfigGeneration++;
          if (jsonObject.has("realtime_useraction_upload")) {
            mCachedSettings.remove("realtime_useraction_upload");
          }
        }
      }
      // Records the applied data's version string in SettingsSpHolder under the same name used for
      // the VERSION int above.
      spHolder.putString("launch_opt_settings_com.ss.android.application.settings.IUserActionLaunchSettings", settings.getVersion());
    }
  }
}
