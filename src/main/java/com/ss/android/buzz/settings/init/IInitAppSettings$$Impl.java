/*
 * Implements IInitAppSettings on top of the injected storage. enableGeckoSyncPush keeps its first
 * read in mStickySettings for the life of the instance. getInitActionSettings parses stored JSON
 * with Gson and keeps the object in mCachedSettings, which updateSettings clears. updateSettings
 * writes each key present in the incoming JSON, or in locally saved data when none is passed, then
 * records data.d() under this group's key. mConfigGeneration is changed under the mCachedSettings
 * lock, so a reader that overlapped an update does not cache a stale object.
 */
package com.ss.android.buzz.settings.init;

import com.bytedance.news.common.service.manager.d;
import com.bytedance.news.common.settings.a.c;
import com.bytedance.news.common.settings.a.e;
import com.bytedance.news.common.settings.a.g;
import com.bytedance.news.common.settings.api.f;
import com.bytedance.news.common.settings.api.i;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

public class IInitAppSettings$$Impl implements IInitAppSettings {
  /**
   * Compared in updateSettings with the number saved for this group; a mismatch makes it reload
   * locally saved data.
   */
  public static final int VERSION = -813167332;

  public static final com.google.gson.Gson GSON = new com.google.gson.Gson();

  public i mStorage;

  public final java.util.concurrent.ConcurrentHashMap<String, Object> mStickySettings = new java.util.concurrent.ConcurrentHashMap<String, Object>();

  public final java.util.concurrent.ConcurrentHashMap<String, Object> mTransientSettings = new java.util.concurrent.ConcurrentHashMap<String, Object>();

  public final java.util.concurrent.ConcurrentHashMap<String, Object> mCachedSettings = new java.util.concurrent.ConcurrentHashMap<String, Object>();
  /**
   * Bumped under the mCachedSettings lock by each update that carries a JSON object.
   */
  private volatile int mConfigGeneration;

  public com.bytedance.news.common.settings.api.b.a_2 mExposedManager;

  public com.bytedance.services.apm.api.IEnsure iEnsure;

  // Supplies the factory that builds default settings values
  public final c mInstanceCreator = new c() {
    @Override
    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> clazz) {
      // Only InitActionSettingsFactory is created; any other class yields null.
      if (clazz == InitActionSettingsFactory.class) {
        return (T) new InitActionSettingsFactory();
      }
      return null;
    }
  };

  public IInitAppSettings$$Impl(i storage) {
    mStorage = storage;
    mExposedManager = com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b());
    iEnsure = d.a(IEnsure.class);
  }

  @Override
  public boolean enableGeckoSyncPush() {
    mExposedManager.a("enable_gecko_sync_push");
    boolean ret;
    // Nothing removes entries from mStickySettings, so the first value read stays fixed even after
    // updateSettings stores a newer one.
    if (mStickySettings.containsKey("enable_gecko_sync_push")) {
        ret = (boolean) mStickySettings.get("enable_gecko_sync_push");
    } else {
        // False when storage is absent or its check on the key fails, and that default is made
        // sticky too.
        ret = false;
        if (mStorage != null && mStorage.a("enable_gecko_sync_push")) {
            ret = mStorage.b("enable_gecko_sync_push");
        }
        mStickySettings.put("enable_gecko_sync_push", ret);
    }
    return ret;
  }

  @Override
  public InitActionSettings getInitActionSettings() {
    int generation = mConfigGeneration;
    mExposedManager.a("init_action_config");
    InitActionSettings ret;
    if (mCachedSettings.containsKey("init_action_config")) {
        Object o = mCachedSettings.get("init_action_config");
        // ConcurrentHashMap holds no null values, so null means the entry was removed between
        // containsKey and get, as a concurrent updateSettings can do.
        if (o == null) {
            ret = com.bytedance.news.common.settings.a.b.a(InitActionSettingsFactory.class, mInstanceCreator).create();
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("value == null init_action_config");
            }
        } else {
            ret = (InitActionSettings) o;
        }
    } else {
        if (mStorage != null && mStorage.a("init_action_config")) {
            String json = mStorage.h("init_action_config");
            try {
                // Gson returns null for empty input, which reaches the default branch below;
                // malformed JSON throws and lands here.
                ret = GSON.fromJson(json, new TypeToken<InitActionSettings>() {}.getType());
            } catch (Exception e) {
                ret = com.bytedance.news.common.settings.a.b.a(InitActionSettingsFactory.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                }
                e.printStackTrace();
            }
        } else {
            ret = com.bytedance.news.common.settings.a.b.a(InitActionSettingsFactory.class, mInstanceCreator).create();
        }
        if (ret != null) {
            synchronized (mCachedSettings) {
              // If an update ran during the parse, the generations differ: for example, 3 was
              // captured but it is now 4. The old object is then returned once but not cached, and
              // the next call rereads storage.
              if (generation == mConfigGeneration) {
                mCachedSettings.put("init_action_config", ret);
              }
            }
        } else {
            ret = com.bytedance.news.common.settings.a.b.a(InitActionSettingsFactory.class, mInstanceCreator).create();
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("value == null key = init_action_config");
            }
        }
    }
    return ret;
  }

  @Override
  public void updateSettings(f data) {
    g spHolder = g.a(com.bytedance.news.common.settings.a.a_2.b());
    // Without new data, fall back to locally stored settings when the version changed or migration is pending
    if (null == data) {
      int localVersion = spHolder.c("init_app_settings_com.ss.android.buzz.settings.init.IInitAppSettings");
      if (VERSION != localVersion) {
        data = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
        // When mExposedManager.b() is true, VERSION is saved only if data was found; otherwise it
        // is always saved. If b() throws, it is saved only with data and the error is reported.
        try {
          if (mExposedManager.b()) {
            if (data != null) {
              spHolder.a("init_app_settings_com.ss.android.buzz.settings.init.IInitAppSettings", VERSION);
            }
          } else {
            spHolder.a("init_app_settings_com.ss.android.buzz.settings.init.IInitAppSettings", VERSION);
          }
        } catch (Throwable t) {
          if (data != null) {
            spHolder.a("init_app_settings_com.ss.android.buzz.settings.init.IInitAppSettings", VERSION);
          }
          if (iEnsure != null) iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
        }
      } else {
        // With the version current, data is reloaded when this check passes. Otherwise it is
        // reloaded once when b() holds and spHolder.e returns false, after which spHolder.d is
        // called for the key.
        if (spHolder.c("init_app_settings_com.ss.android.buzz.settings.init.IInitAppSettings", "")) {
          data = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
        } else {
          try {
            if ((data == null) && mExposedManager.b() && !spHolder.e("init_app_settings_com.ss.android.buzz.settings.init.IInitAppSettings")) {
              data = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
              spHolder.d("init_app_settings_com.ss.android.buzz.settings.init.IInitAppSettings");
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
        if (rootJsonObject.has("init_action_config")) {
            // Stored as raw JSON text and parsed lazily by getInitActionSettings; dropping the
            // cached object makes the next read pick it up.
            mStorage.a("init_action_config", rootJsonObject.optString("init_action_config"));
            mCachedSettings.remove("init_action_config");
        }
        if (rootJsonObject.has("enable_gecko_sync_push")) {
            mStorage.a("enable_gecko_sync_push", com.bytedance.news.common.settings.a.d.a(rootJsonObject, "enable_gecko_sync_push"));
        }
      }
      mStorage.a();
      if (rootJsonObject != null) {
        // Clearing again after mStorage.a(), under the lock readers use, stops a read that began
        // before the write from caching its old result.
        synchronized (mCachedSettings) {
          mConfigGeneration++;
          if (rootJsonObject.has("init_action_config")) {
            mCachedSettings.remove("init_action_config");
          }
        }
      }
      // Runs even when data.b() returned null, in which case nothing was written and the
      // generation is unchanged.
      spHolder.b("init_app_settings_com.ss.android.buzz.settings.init.IInitAppSettings", data.d());
    }
  }
}
