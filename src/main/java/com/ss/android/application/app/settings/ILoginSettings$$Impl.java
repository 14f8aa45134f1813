/*
 * Serves a fixed set of login settings, each read by its own getter under a string key, which
 * falls back to a hard-coded default, or to a default object built through mInstanceCreator, when
 * mStorage is null or mStorage.a(key) is false. Every getter first passes its key to
 * mExposedManager.a. Plain boolean and string getters read mStorage on every call. One boolean is
 * kept in mStickySettings. JSON-valued getters parse with the shared Gson and cache the result in
 * mCachedSettings. updateSettings writes incoming values into mStorage under the same keys, then
 * bumps mConfigGeneration and evicts the matching cache entries under a lock, so a getter that
 * read old data cannot cache it afterwards.
 */
package com.ss.android.application.app.settings;

import com.bytedance.news.common.settings.api.i;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.application.app.settings.model.AgeGateRegionConfig;
import com.ss.android.application.app.settings.model.DefaultBuzzLoginConfig;
import com.ss.android.application.app.settings.model.DefaultGoogleOneTapConfig;
import com.ss.android.application.app.settings.model.DefaultSkipLoginConfig;
import com.ss.android.application.app.settings.model.DefaultTokenConfig;
import com.ss.android.application.app.settings.model.FollowFavouriteSetting;
import com.ss.android.application.app.settings.model.GoogleOneTapConfig;
import com.ss.android.application.app.settings.model.LoginScrollableIconConfig;
import com.ss.android.application.app.settings.model.TokenConfig;
import com.ss.android.buzz.settings.config.PhoneLoginConfig;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ILoginSettings$$Impl implements ILoginSettings {
  /**
   * One Gson instance is shared by all six JSON getters; Gson instances are thread-safe, so
   * concurrent getters may parse with it at the same time.
   */
  public static final Gson GSON = new Gson();

  /**
   * updateSettings compares this with the value spHolder.c returns for this interface's key; on a
   * mismatch it reloads data and stores VERSION back through spHolder.a.
   */
  public static final int VERSION = 1697609109;

  public i mStorage;

  /**
   * Once a key is put here, its getter returns that value for the rest of this instance's life.
   * updateSettings never clears this map, so a new stored value for vn_phone_check_opt is not seen
   * by an instance that has already read it.
   */
  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

  /**
   * Holds parsed JSON settings by key. Getters put into it only while holding its monitor and only
   * if mConfigGeneration is unchanged. updateSettings removes entries for every JSON key it
   * receives.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
  /**
   * Getters read this before touching storage and cache only if it still matches. volatile makes
   * that unlocked read see the latest increment. Example: a getter reads 3 and parses the old
   * JSON, then an update raises the value to 4. The check 3 != 4 fails, so that result is returned
   * to its caller but never cached.
   */
  private volatile int mConfigGeneration;

  /**
   * Builds a new instance of one of the six default-config classes through its no-arg constructor.
   * Each JSON getter passes it, together with its default class, to every fallback call.
   */
  public final com.bytedance.news.common.settings.a.c mInstanceCreator = new com.bytedance.news.common.settings.a.c() {
    @Override
    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> classType) {
      if (classType == com.ss.android.application.app.settings.model.AgeGateRegionConfig.class) {
        return (T) new com.ss.android.application.app.settings.model.AgeGateRegionConfig();
      }
      if (classType == com.ss.android.application.app.settings.model.DefaultBuzzLoginConfig.class) {
        return (T) new com.ss.android.application.app.settings.model.DefaultBuzzLoginConfig();
      }
      if (classType == com.ss.android.application.app.settings.model.DefaultTokenConfig.class) {
        return (T) new com.ss.android.application.app.settings.model.DefaultTokenConfig();
      }
      if (classType == com.ss.android.application.app.settings.model.DefaultSkipLoginConfig.class) {
        return (T) new com.ss.android.application.app.settings.model.DefaultSkipLoginConfig();
      }
      if (classType == com.ss.android.application.app.settings.model.DefaultGoogleOneTapConfig.class) {
        return (T) new com.ss.android.application.app.settings.model.DefaultGoogleOneTapConfig();
      }
      if (classType == com.ss.android.application.app.settings.model.LoginScrollableIconConfig.class) {
        return (T) new com.ss.android.application.app.settings.model.LoginScrollableIconConfig();
      }
      // Any class not listed above yields null.
      return null;
    }
  };

  /**
   * Set in the constructor and dereferenced without a null check by every getter, so it must be
   * non-null before any getter runs.
   */
  public com.bytedance.news.common.settings.api.b.a_2 mExposedManager;

  /**
   * May be null, and every use is null-checked, so reports of unexpected paths are skipped when it
   * is null.
   */
  public IEnsure iEnsure;

  /**
   * Boolean getters cast mStorage.b(key) to Boolean and unbox it. If b returns null for a key that
   * a(key) accepted, the unboxing throws NullPointerException.
   */
  @Override
  public boolean enableOptimizeFaceBookLogin() {
    mExposedManager.a("enable_optimize_fb_login");
    if (mStorage != null && mStorage.a("enable_optimize_fb_login")) {
      return (java.lang.Boolean)mStorage.b("enable_optimize_fb_login");
    }
    return false;
  }

  @Override
  public String getAccountDeleteRouter() {
    mExposedManager.a("account_delete_router");
    if (mStorage != null && mStorage.a("account_delete_router")) {
      return mStorage.h("account_delete_router");
    }
    // Fallback used when mStorage is null or mStorage.a returns false for the key. It is a fixed
    // literal.
    return "https://i.sample-host.example/feoffline/spicy-account/html/delete.html?hide_navigation_bar=1&user_agent=Helo";
  }

  @Override
  public String getAccountReactiveTxt() {
    mExposedManager.a("AccountCancellation_config");
    if (mStorage != null && mStorage.a("AccountCancellation_config")) {
      return mStorage.h("AccountCancellation_config");
    }
    // The fallback is the literal key-like string itself, returned as is.
    return "key_account_reactive_text";
  }

  @Override
  public boolean getEnableAutoGetPhoneNumber() {
    mExposedManager.a("enable_auto_get_phone_number");
    if (mStorage != null && mStorage.a("enable_auto_get_phone_number")) {
      return (java.lang.Boolean)mStorage.b("enable_auto_get_phone_number");
    }
    return false;
  }

  @Override
  public boolean getEnableAutoOtp() {
    mExposedManager.a("enable_auto_otp");
    if (mStorage != null && mStorage.a("enable_auto_otp")) {
      return (java.lang.Boolean)mStorage.b("enable_auto_otp");
    }
    // Of the boolean getters here, this is the only one whose fallback is true. All the others
    // fall back to false.
    return true;
  }

  @Override
  public boolean getEnableDeviceManagement() {
    mExposedManager.a("enable_device_management");
    if (mStorage != null && mStorage.a("enable_device_management")) {
      return (java.lang.Boolean)mStorage.b("enable_device_management");
    }
    return false;
  }

  @Override
  public boolean getEnableRegisterChooseGender() {
    mExposedManager.a("enable_register_choose_gender");
    if (mStorage != null && mStorage.a("enable_register_choose_gender")) {
      return (java.lang.Boolean)mStorage.b("enable_register_choose_gender");
    }
    return false;
  }

  @Override
  public boolean getEnableRegisterRefuseUploadGender() {
    mExposedManager.a("enable_register_refuse_upload_gender");
    if (mStorage != null && mStorage.a("enable_register_refuse_upload_gender")) {
      return (java.lang.Boolean)mStorage.b("enable_register_refuse_upload_gender");
    }
    return false;
  }

  @Override
  public boolean getUseLoginSubtitleNew() {
    mExposedManager.a("login_subtitle_new");
    if (mStorage != null && mStorage.a("login_subtitle_new")) {
      return (java.lang.Boolean)mStorage.b("login_subtitle_new");
    }
    return false;
  }

  @Override
  public boolean getVNPhoneNumCheckOptimize() {
    mExposedManager.a("vn_phone_check_opt");
    // The first call decides the value: storage or false. Later calls return that value even after
    // updateSettings changes storage.
    if (mStickySettings.containsKey("vn_phone_check_opt")) {
      return (java.lang.Boolean)mStickySettings.get("vn_phone_check_opt");
    } else {
      boolean value;
      if (mStorage != null && mStorage.a("vn_phone_check_opt")) {
        value = (java.lang.Boolean)mStorage.b("vn_phone_check_opt");
      } else {
        value = false;
      }
      // Two first calls racing may both compute and put. Both read the same storage, so the last
      // put normally stores the same value.
      mStickySettings.put("vn_phone_check_opt", value);
      return value;
    }
  }

  @Override
  public List<String> getAgeGateRegionList() {
    // Taken before any storage read so that a concurrent updateSettings can be detected before
    // caching.
    int generation = mConfigGeneration;
    mExposedManager.a("age_gate_region_list");
    // containsKey and get are separate steps, so a concurrent remove between them can make get
    // return null. The null branch below then returns a fresh default and reports it.
    if (mCachedSettings.containsKey("age_gate_region_list")) {
      List<java.lang.String> value = (java.util.List<java.lang.String>)mCachedSettings.get("age_gate_region_list");
      if (value == null) {
        value = com.bytedance.news.common.settings.a.b.a(AgeGateRegionConfig.class, mInstanceCreator).a();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null age_gate_region_list");
        }
      }
      return value;
    }
    List<java.lang.String> value;
    // The stored value is the raw JSON string that updateSettings copied with optString. It is
    // parsed here on every cache miss.
    if (mStorage != null && mStorage.a("age_gate_region_list")) {
      String json = mStorage.h("age_gate_region_list");
      try {
        value = (java.util.List<java.lang.String>)GSON.fromJson(json, new TypeToken<List<String>>(){}.getType());
      } catch (java.lang.Exception ex) {
        value = com.bytedance.news.common.settings.a.b.a(AgeGateRegionConfig.class, mInstanceCreator).a();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere(ex, "gson from json error" + json);
        }
        ex.printStackTrace();
      }
    } else {
      value = com.bytedance.news.common.settings.a.b.a(AgeGateRegionConfig.class, mInstanceCreator).a();
    }
    // value can be null when Gson gets an empty string or the JSON literal null, or when the
    // fallback call returns null. Such a value is never cached.
    if (value != null) {
      // Checking the generation and putting under the same monitor that updateSettings holds while
      // it bumps the generation means no put can land after that bump unless it began after it.
      synchronized (mCachedSettings) {
        if (generation == mConfigGeneration) {
          mCachedSettings.put("age_gate_region_list", value);
        }
      }
      return value;
    } else {
      // A null result is not cached, so the next call retries the whole read and parse path.
      List<java.lang.String> localValue = com.bytedance.news.common.settings.a.b.a(AgeGateRegionConfig.class, mInstanceCreator).a();
      if (iEnsure != null) {
        iEnsure.ensureNotReachHere("value == null key = age_gate_region_list");
      }
      return localValue;
    }
  }

  /**
   * Follows the same cache, parse and fallback steps as getAgeGateRegionList, keyed by
   * app_login_config, with DefaultBuzzLoginConfig as the fallback source.
   */
  @Override
  public PhoneLoginConfig getBuzzLoginConfig() {
    int generation = mConfigGeneration;
    mExposedManager.a("app_login_config");
    if (mCachedSettings.containsKey("app_login_config")) {
      PhoneLoginConfig value = (com.ss.android.buzz.settings.config.PhoneLoginConfig)mCachedSettings.get("app_login_config");
      if (value == null) {
        value = com.bytedance.news.common.settings.a.b.a(DefaultBuzzLoginConfig.class, mInstanceCreator).a();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null app_login_config");
        }
      }
      return value;
    }
    PhoneLoginConfig value;
    if (mStorage != null && mStorage.a("app_login_config")) {
      String json = mStorage.h("app_login_config");
      try {
        value = (com.ss.android.buzz.settings.config.PhoneLoginConfig)GSON.fromJson(json, new TypeToken<PhoneLoginConfig>(){}.getType());
      } catch (java.lang.Exception ex) {
        value = com.bytedance.news.common.settings.a.b.a(DefaultBuzzLoginConfig.class, mInstanceCreator).a();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere(ex, "gson from json error" + json);
        }
        ex.printStackTrace();
      }
    } else {
      value = com.bytedance.news.common.settings.a.b.a(DefaultBuzzLoginConfig.class, mInstanceCreator).a();
    }
    if (value != null) {
      synchronized (mCachedSettings) {
        if (generation == mConfigGeneration) {
          mCachedSettings.put("app_login_config", value);
        }
      }
      return value;
    } else {
      PhoneLoginConfig localValue = com.bytedance.news.common.settings.a.b.a(DefaultBuzzLoginConfig.class, mInstanceCreator).a();
      if (iEnsure != null) {
        iEnsure.ensureNotReachHere("value == null key = app_login_config");
      }
      return localValue;
    }
  }

  /**
   * Same cached JSON path as above, keyed by google_one_tap_config, falling back through
   * DefaultGoogleOneTapConfig.
   */
  @Override
  public GoogleOneTapConfig getGoogleOneTapConfig() {
    int generation = mConfigGeneration;
    mExposedManager.a("google_one_tap_config");
    if (mCachedSettings.containsKey("google_one_tap_config")) {
      GoogleOneTapConfig value = (com.ss.android.application.app.settings.model.GoogleOneTapConfig)mCachedSettings.get("google_one_tap_config");
      if (value == null) {
        value = com.bytedance.news.common.settings.a.b.a(DefaultGoogleOneTapConfig.class, mInstanceCreator).a();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null google_one_tap_config");
        }
      }
      return value;
    }
    GoogleOneTapConfig value;
    if (mStorage != null && mStorage.a("google_one_tap_config")) {
      String json = mStorage.h("google_one_tap_config");
      try {
        value = (com.ss.android.application.app.settings.model.GoogleOneTapConfig)GSON.fromJson(json, new TypeToken<GoogleOneTapConfig>(){}.getType());
      } catch (java.lang.Exception ex) {
        value = com.bytedance.news.common.settings.a.b.a(DefaultGoogleOneTapConfig.class, mInstanceCreator).a();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere(ex, "gson from json error" + json);
        }
        ex.printStackTrace();
      }
    } else {
      value = com.bytedance.news.common.settings.a.b.a(DefaultGoogleOneTapConfig.class, mInstanceCreator).a();
    }
    if (value != null) {
      synchronized (mCachedSettings) {
        if (generation == mConfigGeneration) {
          mCachedSettings.put("google_one_tap_config", value);
        }
      }
      return value;
    } else {
      GoogleOneTapConfig localValue = com.bytedance.news.common.settings.a.b.a(DefaultGoogleOneTapConfig.class, mInstanceCreator).a();
      if (iEnsure != null) {
        iEnsure.ensureNotReachHere("value == null key = google_one_tap_config");
      }
      return localValue;
    }
  }

  /**
   * Same cached JSON path, keyed by login_scrollable_icon_list, parsed as a list of strings,
   * falling back through LoginScrollableIconConfig.
   */
  @Override
  public List<String> getLoginScrollableIconList() {
    int generation = mConfigGeneration;
    mExposedManager.a("login_scrollable_icon_list");
    if (mCachedSettings.containsKey("login_scrollable_icon_list")) {
      List<java.lang.String> value = (java.util.List<java.lang.String>)mCachedSettings.get("login_scrollable_icon_list");
      if (value == null) {
        value = com.bytedance.news.common.settings.a.b.a(LoginScrollableIconConfig.class, mInstanceCreator).a();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null login_scrollable_icon_list");
        }
      }
      return value;
    }
    List<java.lang.String> value;
    if (mStorage != null && mStorage.a("login_scrollable_icon_list")) {
      String json = mStorage.h("login_scrollable_icon_list");
      try {
        value = (java.util.List<java.lang.String>)GSON.fromJson(json, new TypeToken<List<String>>(){}.getType());
      } catch (java.lang.Exception ex) {
        value = com.bytedance.news.common.settings.a.b.a(LoginScrollableIconConfig.class, mInstanceCreator).a();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere(ex, "gson from json error" + json);
        }
        ex.printStackTrace();
      }
    } else {
      value = com.bytedance.news.common.settings.a.b.a(LoginScrollableIconConfig.class, mInstanceCreator).a();
    }
    if (value != null) {
      synchronized (mCachedSettings) {
        if (generation == mConfigGeneration) {
          mCachedSettings.put("login_scrollable_icon_list", value);
        }
      }
      return value;
    } else {
      List<java.lang.String> localValue = com.bytedance.news.common.settings.a.b.a(LoginScrollableIconConfig.class, mInstanceCreator).a();
      if (iEnsure != null) {
        iEnsure.ensureNotReachHere("value == null key = login_scrollable_icon_list");
      }
      return localValue;
    }
  }

  /**
   * Same cached JSON path, keyed by skip_login_config. The result is typed as
   * FollowFavouriteSetting, while its fallback comes from the DefaultSkipLoginConfig class.
   */
  @Override
  public FollowFavouriteSetting getSkipLoginConfig() {
    int generation = mConfigGeneration;
    mExposedManager.a("skip_login_config");
    if (mCachedSettings.containsKey("skip_login_config")) {
      FollowFavouriteSetting value = (com.ss.android.application.app.settings.model.FollowFavouriteSetting)mCachedSettings.get("skip_login_config");
      if (value == null) {
        value = com.bytedance.news.common.settings.a.b.a(DefaultSkipLoginConfig.class, mInstanceCreator).a();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null skip_login_config");
        }
      }
      return value;
    }
    FollowFavouriteSetting value;
    if (mStorage != null && mStorage.a("skip_login_config")) {
      String json = mStorage.h("skip_login_config");
      try {
        value = (com.ss.android.application.app.settings.model.FollowFavouriteSetting)GSON.fromJson(json, new TypeToken<FollowFavouriteSetting>(){}.getType());
      } catch (java.lang.Exception ex) {
        value = com.bytedance.news.common.settings.a.b.a(DefaultSkipLoginConfig.class, mInstanceCreator).a();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere(ex, "gson from json error" + json);
        }
        ex.printStackTrace();
      }
    } else {
      value = com.bytedance.news.common.settings.a.b.a(DefaultSkipLoginConfig.class, mInstanceCreator).a();
    }
    if (value != null) {
      synchronized (mCachedSettings) {
        if (generation == mConfigGeneration) {
          mCachedSettings.put("skip_login_config", value);
        }
      }
      return value;
    } else {
      FollowFavouriteSetting localValue = com.bytedance.news.common.settings.a.b.a(DefaultSkipLoginConfig.class, mInstanceCreator).a();
      if (iEnsure != null) {
        iEnsure.ensureNotReachHere("value == null key = skip_login_config");
      }
      return localValue;
    }
  }

  /**
   * Same cached JSON path, keyed by token_sdk_config, falling back through DefaultTokenConfig.
   */
  @Override
  public TokenConfig getTokenConfig() {
    int generation = mConfigGeneration;
    mExposedManager.a("token_sdk_config");
    if (mCachedSettings.containsKey("token_sdk_config")) {
      TokenConfig value = (com.ss.android.application.app.settings.model.TokenConfig)mCachedSettings.get("token_sdk_config");
      if (value == null) {
        value = com.bytedance.news.common.settings.a.b.a(DefaultTokenConfig.class, mInstanceCreator).a();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null token_sdk_config");
        }
      }
      return value;
    }
    TokenConfig value;
    if (mStorage != null && mStorage.a("token_sdk_config")) {
      String json = mStorage.h("token_sdk_config");
      try {
        value = (com.ss.android.application.app.settings.model.TokenConfig)GSON.fromJson(json, new TypeToken<TokenConfig>(){}.getType());
      } catch (java.lang.Exception ex) {
        value = com.bytedance.news.common.settings.a.b.a(DefaultTokenConfig.class, mInstanceCreator).a();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere(ex, "gson from json error" + json);
        }
        ex.printStackTrace();
      }
    } else {
      value = com.bytedance.news.common.settings.a.b.a(DefaultTokenConfig.class, mInstanceCreator).a();
    }
    if (value != null) {
      synchronized (mCachedSettings) {
        if (generation == mConfigGeneration) {
          mCachedSettings.put("token_sdk_config", value);
        }
      }
      return value;
    } else {
      TokenConfig localValue = com.bytedance.news.common.settings.a.b.a(DefaultTokenConfig.class, mInstanceCreator).a();
      if (iEnsure != null) {
        iEnsure.ensureNotReachHere("value == null key = token_sdk_config");
      }
      return localValue;
    }
  }

  /**
   * storage may be null. Every getter then returns its fallback, and updateSettings writes
   * nothing.
   */
  public ILoginSettings$$Impl(i storage) {
    mStorage = storage;
    mExposedManager = com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b());
    iEnsure = com.bytedance.news.common.service.manager.d.a(IEnsure.class);
  }

  /**
   * With non-null data, the value is applied directly. With null data, the branches below may load
   * data and update the version marker held by spHolder before anything is applied.
   */
  @Override
  public void updateSettings(com.bytedance.news.common.settings.api.f data) {
    com.bytedance.news.common.settings.a.g spHolder = com.bytedance.news.common.settings.a.g.a(com.bytedance.news.common.settings.a.a_2.b());
    if (data == null) {
      // The VERSION differs from the stored marker. Data is fetched with an empty-string argument
      // and the marker is updated. When mExposedManager.b() is true, the marker is written only if
      // data was obtained.
      if (VERSION != spHolder.c("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings")) {
        data = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
        try {
          if (mExposedManager.b()) {
            if (data != null) spHolder.a("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings", VERSION);
          } else {
            spHolder.a("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings", VERSION);
          }
        } catch (Throwable t) {
          if (data != null) spHolder.a("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings", VERSION);
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
          }
        }
      } else {
        // The VERSION matches. If spHolder.c(key, "") is true, data is fetched anyway.
        if (spHolder.c("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings", "")) {
          data = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
        } else {
          try {
            // Otherwise data is fetched only when mExposedManager.b() is true and spHolder.e(key)
            // is false, after which spHolder.d(key) is called. Any throwable is reported and data
            // stays null.
            if (data == null && mExposedManager.b() && !spHolder.e("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings")) {
              data = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
              spHolder.d("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings");
            }
          } catch (Throwable t) {
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
            }
          }
        }
      }
    }
    // Nothing is written, and the marker from data.d() is not saved, unless both data and mStorage
    // are non-null.
    if (data != null && mStorage != null) {
      org.json.JSONObject content = data.b();
      // With null content, only mStorage.a() and the final spHolder.b call run.
      if (content != null) {
        if (content.has("age_gate_region_list")) {
          // JSON-valued keys are stored as raw strings and parsed later by their getters. Boolean
          // keys go through d.a(content, key) instead.
          mStorage.a("age_gate_region_list", content.optString("age_gate_region_list"));
          // This first eviction runs outside the lock and before the generation bump. A getter
          // that took its snapshot earlier could still re-cache old data in between, which is why
          // the locked pass below evicts again.
          mCachedSettings.remove("age_gate_region_list");
        }
        if (content.has("login_subtitle_new")) {
          mStorage.a("login_subtitle_new", com.bytedance.news.common.settings.a.d.a(content, "login_subtitle_new"));
        }
        if (content.has("app_login_config")) {
          mStorage.a("app_login_config", content.optString("app_login_config"));
          mCachedSettings.remove("app_login_config");
        }
        if (content.has("token_sdk_config")) {
          mStorage.a("token_sdk_config", content.optString("token_sdk_config"));
          mCachedSettings.remove("token_sdk_config");
        }
        if (content.has("enable_device_management")) {
          mStorage.a("enable_device_management", com.bytedance.news.common.settings.a.d.a(content, "enable_device_management"));
        }
        if (content.has("enable_register_choose_gender")) {
          mStorage.a("enable_register_choose_gender", com.bytedance.news.common.settings.a.d.a(content, "enable_register_choose_gender"));
        }
        if (content.has("enable_register_refuse_upload_gender")) {
          mStorage.a("enable_register_refuse_upload_gender", com.bytedance.news.common.settings.a.d.a(content, "enable_register_refuse_upload_gender"));
        }
        if (content.has("skip_login_config")) {
          mStorage.a("skip_login_config", content.optString("skip_login_config"));
          mCachedSettings.remove("skip_login_config");
        }
        if (content.has("google_one_tap_config")) {
          mStorage.a("google_one_tap_config", content.optString("google_one_tap_config"));
          mCachedSettings.remove("google_one_tap_config");
        }
        if (content.has("login_scrollable_icon_list")) {
          mStorage.a("login_scrollable_icon_list", content.optString("login_scrollable_icon_list"));
          mCachedSettings.remove("login_scrollable_icon_list");
        }
        if (content.has("AccountCancellation_config")) {
          mStorage.a("AccountCancellation_config", content.optString("AccountCancellation_config"));
        }
        if (content.has("account_delete_router")) {
          mStorage.a("account_delete_router", content.optString("account_delete_router"));
        }
        if (content.has("vn_phone_check_opt")) {
          // The stored value changes, but an instance that already filled mStickySettings for this
          // key keeps returning its first value.
          mStorage.a("vn_phone_check_opt", com.bytedance.news.common.settings.a.d.a(content, "vn_phone_check_opt"));
        }
        if (content.has("enable_auto_otp")) {
          mStorage.a("enable_auto_otp", com.bytedance.news.common.settings.a.d.a(content, "enable_auto_otp"));
        }
        if (content.has("enable_auto_get_phone_number")) {
          mStorage.a("enable_auto_get_phone_number", com.bytedance.news.common.settings.a.d.a(content, "enable_auto_get_phone_number"));
        }
        if (content.has("enable_optimize_fb_login")) {
          mStorage.a("enable_optimize_fb_login", com.bytedance.news.common.settings.a.d.a(content, "enable_optimize_fb_login"));
        }
      }
      // Called whenever data and mStorage are non-null, including when content is null.
      mStorage.a();
      if (content != null) {
        synchronized (mCachedSettings) {
          // Bumping inside the getters' lock makes every in-flight getter with an older snapshot
          // skip its put. The removals then clear anything cached between the first eviction and
          // this point. Example: an entry put at generation 5 is evicted here as the value becomes
          // 6.
          mConfigGeneration++;
          if (content.has("age_gate_region_list")) {
            mCachedSettings.remove("age_gate_region_list");
          }
          if (content.has("app_login_config")) {
            mCachedSettings.remove("app_login_config");
          }
          if (content.has("token_sdk_config")) {
            mCachedSettings.remove("token_sdk_config");
          }
          if (content.has("skip_login_config")) {
            mCachedSettings.remove("skip_login_config");
          }
          if (content.has("google_one_tap_config")) {
            mCachedSettings.remove("google_one_tap_config");
          }
          if (content.has("login_scrollable_icon_list")) {
            mCachedSettings.remove("login_scrollable_icon_list");
          }
        }
      }
      // The value from data.d() is saved under this interface's key after every applied update,
      // whether or not content had any keys.
      spHolder.b("login_app_settings_v2_com.ss.android.application.app.settings.ILoginSettings", data.d());
    }
  }
}
