/*
 * Implements IEntranceSettings with the same two-phase updateSettings as the comment settings, for
 * two boolean keys. Data is loaded when none is passed and the version or spHolder checks call for
 * it, then copied into mStorage. Both getters cache their first result in mStickySettings, so
 * later updates reach storage but not those getters on this instance.
 */
package com.ss.android.buzz.settings;

import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IEntranceSettings$$Impl implements  IEntranceSettings {
  public static final Gson GSON = new Gson();

  /**
   * Filled only by the two getters and never cleared, so each key's first value holds for the
   * instance's lifetime.
   */
  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  public final com.bytedance.news.common.settings.a.c mInstanceCreator = new com.bytedance.news.common.settings.a.c() {
    @Override
    public <T> T a(Class<T> cls) {
      return null;
    }
  };

  public com.bytedance.news.common.settings.api.i mStorage;

  public com.bytedance.news.common.settings.api.b.a_2 mExposedManager;

  /**
   * Compared in updateSettings against spHolder.c for this class's key; a mismatch takes the
   * reload branch.
   */
  public static final int VERSION = 525806631;

  public IEnsure iEnsure;

  /**
   * Only mStorage comes from the caller; mExposedManager and iEnsure are obtained here and iEnsure
   * may be null.
   */
  public IEntranceSettings$$Impl(com.bytedance.news.common.settings.api.i storage) {
    mStorage = storage;
    mExposedManager = com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b());
    iEnsure = com.bytedance.news.common.service.manager.d.a(IEnsure.class);
  }

  @Override
  public void updateSettings(com.bytedance.news.common.settings.api.f settingsData) {
     com.bytedance.news.common.settings.a.g spHolder = com.bytedance.news.common.settings.a.g.a(com.bytedance.news.common.settings.a.a_2.b());

    // Without new data, fall back to the locally cached settings when the stored version differs or a migration is pending
    if (settingsData == null) {
      // A VERSION mismatch reloads. This load sits before the try, so an exception from it escapes
      // the method.
      if (VERSION != spHolder.c("entrance_app_settings_v2_com.ss.android.buzz.settings.IEntranceSettings")) {
        settingsData = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
        try {
          // If mExposedManager.b() is true, spHolder.a(key, VERSION) waits for non-null data; if
          // false, it is called regardless.
          if (mExposedManager.b()) {
            if (settingsData != null) {
              spHolder.a("entrance_app_settings_v2_com.ss.android.buzz.settings.IEntranceSettings", VERSION);
            }
          } else {
            spHolder.a("entrance_app_settings_v2_com.ss.android.buzz.settings.IEntranceSettings", VERSION);
          }
        } catch (Throwable e) {
          if (settingsData != null) {
            spHolder.a("entrance_app_settings_v2_com.ss.android.buzz.settings.IEntranceSettings", VERSION);
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
          }
        }
      } else {
        // On a matching version, a true two-argument spHolder.c forces a reload.
        if (spHolder.c("entrance_app_settings_v2_com.ss.android.buzz.settings.IEntranceSettings", "")) {
          settingsData = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
        } else {
          try {
            // Otherwise a reload needs mExposedManager.b() true and spHolder.e(key) false, after
            // which spHolder.d(key) is called.
            if (settingsData == null && mExposedManager.b() && !spHolder.e("entrance_app_settings_v2_com.ss.android.buzz.settings.IEntranceSettings")) {
              settingsData = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
              spHolder.d("entrance_app_settings_v2_com.ss.android.buzz.settings.IEntranceSettings");
            }
          } catch (Throwable e) {
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
            }
          }
        }
      }
    }

    // Nothing is written, and spHolder.b is skipped, unless both settingsData and mStorage are
    // non-null.
    if (settingsData != null && mStorage != null) {
      JSONObject jsonObject = settingsData.b();
      if (jsonObject != null) {
        // Keys missing from the JSON are not passed to mStorage, so this call writes nothing for
        // them.
        if (jsonObject.has("enable_splash_show_opt")) {
          mStorage.a("enable_splash_show_opt", com.bytedance.news.common.settings.a.d.a(jsonObject, "enable_splash_show_opt"));
        }

        if (jsonObject.has("enable_remove_onresume_getcookie")) {
          mStorage.a("enable_remove_onresume_getcookie", com.bytedance.news.common.settings.a.d.a(jsonObject, "enable_remove_onresume_getcookie"));
        }
      }
      // Called once after both keys, even when the JSON object was null, before spHolder.b records
      // settingsData.d().
      mStorage.a();
      spHolder.b("entrance_app_settings_v2_com.ss.android.buzz.settings.IEntranceSettings", settingsData.d());
    }
  }

  @Override
  public boolean enableSplashShowOpt() {
    // Returns false when mStorage is null or its a(key) check fails; that false is cached and
    // returned on every later call.
    mExposedManager.a("enable_splash_show_opt");
    boolean value = false;
    if (mStickySettings.containsKey("enable_splash_show_opt")) {
      value = (boolean) mStickySettings.get("enable_splash_show_opt");
      return value;
    }
    if (mStorage != null && mStorage.a("enable_splash_show_opt")) {
      value = mStorage.b("enable_splash_show_opt");
    }
    mStickySettings.put("enable_splash_show_opt", value);
    return value;
  }

  @Override
  public boolean enableRemoveOnResumeGetCookie() {
    // Sticky as well, so the result fixed on first call ignores any updateSettings that follows.
    mExposedManager.a("enable_remove_onresume_getcookie");
    boolean value = false;
    if (mStickySettings.containsKey("enable_remove_onresume_getcookie")) {
      value = (boolean) mStickySettings.get("enable_remove_onresume_getcookie");
      return value;
    }
    if (mStorage != null && mStorage.a("enable_remove_onresume_getcookie")) {
      value = mStorage.b("enable_remove_onresume_getcookie");
    }
    mStickySettings.put("enable_remove_onresume_getcookie", value);
    return value;
  }
}
