/*
 * Implements ILottieOptAppSettings with one integer setting held in the injected storage.
 * getLottieOptConfig reads it once, defaulting to 0, and pins the result in mStickySettings.
 * updateSettings never clears that map, so this instance keeps returning the first value.
 * updateSettings reloads locally saved data when none is passed and the saved version differs from
 * VERSION or the one-time reload applies. It writes the int when the JSON carries it, then records
 * data.d() under the launch_opt_settings key.
 */
package com.ss.android.buzz.settings.lottie;

import com.bytedance.news.common.service.manager.d;
import com.bytedance.news.common.settings.a.c;
import com.bytedance.news.common.settings.a.e;
import com.bytedance.news.common.settings.a.g;
import com.bytedance.news.common.settings.api.f;
import com.bytedance.news.common.settings.api.i;
import com.bytedance.services.apm.api.IEnsure;

import org.json.JSONObject;

public class ILottieOptAppSettings$$Impl implements ILottieOptAppSettings {
  /**
   * Saved under this group's key once a reload runs; an unequal saved number triggers that reload
   * on the next updateSettings(null).
   */
  public static final int VERSION = 340521540;

  public static final com.google.gson.Gson GSON = new com.google.gson.Gson();

  public i mStorage;

  public final java.util.concurrent.ConcurrentHashMap<String, Object> mStickySettings = new java.util.concurrent.ConcurrentHashMap<String, Object>();

  public final java.util.concurrent.ConcurrentHashMap<String, Object> mTransientSettings = new java.util.concurrent.ConcurrentHashMap<String, Object>();

  public final java.util.concurrent.ConcurrentHashMap<String, Object> mCachedSettings = new java.util.concurrent.ConcurrentHashMap<String, Object>();

  public com.bytedance.news.common.settings.api.b.a_2 mExposedManager;

  public com.bytedance.services.apm.api.IEnsure iEnsure;

  // No object-typed settings here, so there is nothing to create
  public final c mInstanceCreator = new c() {
    @Override
    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> clazz) {
      return null;
    }
  };

  public ILottieOptAppSettings$$Impl(i storage) {
    mStorage = storage;
    mExposedManager = com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b());
    iEnsure = d.a(IEnsure.class);
  }

  @Override
  public int getLottieOptConfig() {
    mExposedManager.a("lottie_optimize_config");
    int ret;
    if (mStickySettings.containsKey("lottie_optimize_config")) {
        // The cast unboxes the Integer stored below; the map only ever receives ints for this key.
        ret = (int) mStickySettings.get("lottie_optimize_config");
    } else {
        // 0 stands when storage is absent or its key check fails, and is pinned like a stored
        // value.
        ret = 0;
        if (mStorage != null && mStorage.a("lottie_optimize_config")) {
            ret = mStorage.c("lottie_optimize_config");
        }
        mStickySettings.put("lottie_optimize_config", ret);
    }
    return ret;
  }

  @Override
  public void updateSettings(f data) {
    g spHolder = g.a(com.bytedance.news.common.settings.a.a_2.b());
    // Without new data, fall back to locally stored settings when the version changed or migration is pending
    if (null == data) {
      int localVersion = spHolder.c("launch_opt_settings_com.ss.android.buzz.settings.lottie.ILottieOptAppSettings");
      if (VERSION != localVersion) {
        data = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
        try {
          // The version is saved unconditionally unless mExposedManager.b() is true, in which case
          // it needs data. If b() throws, data alone decides and the error is reported.
          if (mExposedManager.b()) {
            if (data != null) {
              spHolder.a("launch_opt_settings_com.ss.android.buzz.settings.lottie.ILottieOptAppSettings", VERSION);
            }
          } else {
            spHolder.a("launch_opt_settings_com.ss.android.buzz.settings.lottie.ILottieOptAppSettings", VERSION);
          }
        } catch (Throwable t) {
          if (data != null) {
            spHolder.a("launch_opt_settings_com.ss.android.buzz.settings.lottie.ILottieOptAppSettings", VERSION);
          }
          if (iEnsure != null) iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
        }
      } else {
        // Data with a current version is reloaded only if this check passes, or once when b()
        // holds and spHolder.e returns false for the key.
        if (spHolder.c("launch_opt_settings_com.ss.android.buzz.settings.lottie.ILottieOptAppSettings", "")) {
          data = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
        } else {
          try {
            if ((data == null) && mExposedManager.b() && !spHolder.e("launch_opt_settings_com.ss.android.buzz.settings.lottie.ILottieOptAppSettings")) {
              data = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
              spHolder.d("launch_opt_settings_com.ss.android.buzz.settings.lottie.ILottieOptAppSettings");
            }
          } catch (Throwable ll) {
            if (iEnsure != null) iEnsure.ensureNotReachHere(ll, "isUseOneSpForAppSettings error");
          }
        }
      }
    }
    if (data != null && mStorage != null) {
      JSONObject rootJsonObject = data.b();
      if (rootJsonObject != null) {
        if (rootJsonObject.has("lottie_optimize_config")) {
            // optInt yields 0 for a value that is not a number, so "abc" stores 0, while a numeric
            // string such as "3" stores 3.
            mStorage.a("lottie_optimize_config", rootJsonObject.optInt("lottie_optimize_config"));
        }
      }
      mStorage.a();
      // Runs even when data.b() was null, so the record is updated although no value was written.
      spHolder.b("launch_opt_settings_com.ss.android.buzz.settings.lottie.ILottieOptAppSettings", data.d());
    }
  }
}
