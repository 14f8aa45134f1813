/*
 * Implements ICommentSettings over an injected storage object. updateSettings decides which
 * settings data to apply and copies up to nine comment keys from its JSON into mStorage. Each
 * getter then reads one key back with a typed default. Most getters keep the first value they
 * return in mStickySettings, so for the life of this instance they ignore later updateSettings
 * calls; getIsEnableGifComment reads mStorage every time. A null mStorage makes every getter
 * return its default and makes updateSettings skip the copy.
 */
package com.ss.android.buzz.settings;

import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ICommentSettings$$Impl implements  ICommentSettings {
  public static final Gson GSON = new Gson();

  /**
   * Maps each key to the first value a sticky getter returned. Entries are only put, never
   * removed, and updateSettings never touches this map, so a cached value outlives later settings
   * updates.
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

  /**
   * May be null; every read and write below checks it first, falling back to defaults or skipping
   * the write.
   */
  public com.bytedance.news.common.settings.api.i mStorage;

  public com.bytedance.news.common.settings.api.b.a_2 mExposedManager;

  /**
   * Compared in updateSettings with spHolder.c for this class's key; an unequal result sends
   * control down the reload branch.
   */
  public static final int VERSION = -478211427;

  /**
   * Looked up once in the constructor and may be null; both catch blocks in updateSettings check
   * it before reporting through it.
   */
  public IEnsure iEnsure;

  /**
   * Only mStorage comes from the caller; mExposedManager and iEnsure are obtained here at
   * construction.
   */
  public ICommentSettings$$Impl(com.bytedance.news.common.settings.api.i storage) {
    mStorage = storage;
    mExposedManager = com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b());
    iEnsure = com.bytedance.news.common.service.manager.d.a(IEnsure.class);
  }

  @Override
  public void updateSettings(com.bytedance.news.common.settings.api.f settingsData) {
     com.bytedance.news.common.settings.a.g spHolder = com.bytedance.news.common.settings.a.g.a(com.bytedance.news.common.settings.a.a_2.b());

    // Without new data, fall back to the locally cached settings when the stored version differs or a migration is pending
    if (settingsData == null) {
      // The reload branch runs when spHolder.c(key) differs from VERSION; when they are equal,
      // control moves to the else branch instead.
      if (VERSION != spHolder.c("comment_app_settings_keva_com.ss.android.buzz.settings.ICommentSettings")) {
        // This load sits outside the try, so an exception from it leaves updateSettings; only the
        // calls after it are caught.
        settingsData = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
        try {
          // When mExposedManager.b() is true, spHolder.a(key, VERSION) is called only if the load
          // produced data. When it is false, the call happens even if the load returned null.
          if (mExposedManager.b()) {
            if (settingsData != null) {
              spHolder.a("comment_app_settings_keva_com.ss.android.buzz.settings.ICommentSettings", VERSION);
            }
          } else {
            spHolder.a("comment_app_settings_keva_com.ss.android.buzz.settings.ICommentSettings", VERSION);
          }
        } catch (Throwable e) {
          // A failure does not discard loaded data: spHolder.a(key, VERSION) is still called, and
          // settingsData keeps its value and is applied below.
          if (settingsData != null) {
            spHolder.a("comment_app_settings_keva_com.ss.android.buzz.settings.ICommentSettings", VERSION);
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
          }
        }
      } else {
        // With a matching version, a true result from the two-argument spHolder.c forces a reload
        // whatever mExposedManager reports.
        if (spHolder.c("comment_app_settings_keva_com.ss.android.buzz.settings.ICommentSettings", "")) {
          settingsData = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
        } else {
          try {
            // This reload needs mExposedManager.b() true and spHolder.e(key) false, and
            // spHolder.d(key) follows the load. Otherwise settingsData stays null and the apply
            // phase does nothing.
            if (settingsData == null && mExposedManager.b() && !spHolder.e("comment_app_settings_keva_com.ss.android.buzz.settings.ICommentSettings")) {
              settingsData = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
              spHolder.d("comment_app_settings_keva_com.ss.android.buzz.settings.ICommentSettings");
            }
          } catch (Throwable e) {
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
            }
          }
        }
      }
    }

    // With null settingsData nothing is written and spHolder.b is not called, so the next call
    // with null data repeats the version checks.
    if (settingsData != null && mStorage != null) {
      JSONObject jsonObject = settingsData.b();
      if (jsonObject != null) {
        // Only keys present in the JSON are passed to mStorage; for an absent key mStorage gets no
        // write from this call.
        if (jsonObject.has("is_enable_gif_comment")) {
          mStorage.a("is_enable_gif_comment", com.bytedance.news.common.settings.a.d.a(jsonObject, "is_enable_gif_comment"));
        }

        if (jsonObject.has("enable_comment_avatar_preload")) {
          mStorage.a("enable_comment_avatar_preload", com.bytedance.news.common.settings.a.d.a(jsonObject, "enable_comment_avatar_preload"));
        }

        if (jsonObject.has("enable_comment_list_request_preload")) {
          mStorage.a("enable_comment_list_request_preload", com.bytedance.news.common.settings.a.d.a(jsonObject, "enable_comment_list_request_preload"));
        }

        if (jsonObject.has("enable_comment_view_pager2_optimize")) {
          mStorage.a("enable_comment_view_pager2_optimize", com.bytedance.news.common.settings.a.d.a(jsonObject, "enable_comment_view_pager2_optimize"));
        }

        if (jsonObject.has("enable_show_new_delete_comment_dialog_style")) {
          mStorage.a("enable_show_new_delete_comment_dialog_style", com.bytedance.news.common.settings.a.d.a(jsonObject, "enable_show_new_delete_comment_dialog_style"));
        }

        if (jsonObject.has("article_nums_cache_comments")) {
          // org.json's optInt coerces a numeric string such as "12" to 12 and turns anything
          // non-numeric into 0.
          mStorage.a("article_nums_cache_comments", jsonObject.optInt("article_nums_cache_comments"));
        }

        if (jsonObject.has("dynamic_comment_hint")) {
          mStorage.a("dynamic_comment_hint", jsonObject.optString("dynamic_comment_hint"));
        }

        if (jsonObject.has("enable_new_comment_relation_tag")) {
          mStorage.a("enable_new_comment_relation_tag", com.bytedance.news.common.settings.a.d.a(jsonObject, "enable_new_comment_relation_tag"));
        }

        if (jsonObject.has("enable_comment_experience_opt")) {
          mStorage.a("enable_comment_experience_opt", com.bytedance.news.common.settings.a.d.a(jsonObject, "enable_comment_experience_opt"));
        }
      }
      // mStorage.a() runs once after all keys, even when settingsData.b() returned null.
      // spHolder.b then receives settingsData.d() under the class key.
      mStorage.a();
      spHolder.b("comment_app_settings_keva_com.ss.android.buzz.settings.ICommentSettings", settingsData.d());
    }
  }

  @Override
  public boolean getIsEnableGifComment() {
    // Has no sticky entry, so a value written by updateSettings is returned on the very next call.
    // Returns false when mStorage is null or its a(key) check is false.
    mExposedManager.a("is_enable_gif_comment");
    boolean value = false;
    if (mStorage != null && mStorage.a("is_enable_gif_comment")) {
      value = mStorage.b("is_enable_gif_comment");
    }
    return value;
  }

  @Override
  public boolean enableCommentAvatarPreload() {
    // The first call decides the result: the storage value, or false when storage cannot supply
    // one, is cached and returned by every later call.
    mExposedManager.a("enable_comment_avatar_preload");
    boolean value = false;
    if (mStickySettings.containsKey("enable_comment_avatar_preload")) {
      value = (boolean) mStickySettings.get("enable_comment_avatar_preload");
      return value;
    }
    if (mStorage != null && mStorage.a("enable_comment_avatar_preload")) {
      value = mStorage.b("enable_comment_avatar_preload");
    }
    mStickySettings.put("enable_comment_avatar_preload", value);
    return value;
  }

  @Override
  public boolean enableCommentListRequestPreload() {
    // A false default is cached too, so a value that reaches storage after the first call is never
    // seen by this instance.
    mExposedManager.a("enable_comment_list_request_preload");
    boolean value = false;
    if (mStickySettings.containsKey("enable_comment_list_request_preload")) {
      value = (boolean) mStickySettings.get("enable_comment_list_request_preload");
      return value;
    }
    if (mStorage != null && mStorage.a("enable_comment_list_request_preload")) {
      value = mStorage.b("enable_comment_list_request_preload");
    }
    mStickySettings.put("enable_comment_list_request_preload", value);
    return value;
  }

  @Override
  public boolean enableCommentViewPager2Optimize() {
    // Since entries are never removed, once containsKey is true the get below yields a boxed
    // Boolean, safe to unbox.
    mExposedManager.a("enable_comment_view_pager2_optimize");
    boolean value = false;
    if (mStickySettings.containsKey("enable_comment_view_pager2_optimize")) {
      value = (boolean) mStickySettings.get("enable_comment_view_pager2_optimize");
      return value;
    }
    if (mStorage != null && mStorage.a("enable_comment_view_pager2_optimize")) {
      value = mStorage.b("enable_comment_view_pager2_optimize");
    }
    mStickySettings.put("enable_comment_view_pager2_optimize", value);
    return value;
  }

  @Override
  public boolean enableShowNewDeleteCommentDialogStyle() {
    // Follows the same sticky pattern, so the dialog style chosen on first call stays fixed for
    // this instance.
    mExposedManager.a("enable_show_new_delete_comment_dialog_style");
    boolean value = false;
    if (mStickySettings.containsKey("enable_show_new_delete_comment_dialog_style")) {
      value = (boolean) mStickySettings.get("enable_show_new_delete_comment_dialog_style");
      return value;
    }
    if (mStorage != null && mStorage.a("enable_show_new_delete_comment_dialog_style")) {
      value = mStorage.b("enable_show_new_delete_comment_dialog_style");
    }
    mStickySettings.put("enable_show_new_delete_comment_dialog_style", value);
    return value;
  }

  @Override
  public int getArticleNumsCacheComments() {
    // Default 0. mStorage.c supplies the number on first read, and later calls unbox the cached
    // Integer through the (int) cast.
    mExposedManager.a("article_nums_cache_comments");
    int value = 0;
    if (mStickySettings.containsKey("article_nums_cache_comments")) {
      value = (int) mStickySettings.get("article_nums_cache_comments");
      return value;
    }
    if (mStorage != null && mStorage.a("article_nums_cache_comments")) {
      value = mStorage.c("article_nums_cache_comments");
    }
    mStickySettings.put("article_nums_cache_comments", value);
    return value;
  }

  @Override
  public String getDynamicCommentHint() {
    // Default is the empty string, cached like the others on first read.
    mExposedManager.a("dynamic_comment_hint");
    String value = "";
    if (mStickySettings.containsKey("dynamic_comment_hint")) {
      value = (String) mStickySettings.get("dynamic_comment_hint");
      return value;
    }
    if (mStorage != null && mStorage.a("dynamic_comment_hint")) {
      value = mStorage.h("dynamic_comment_hint");
    }
    // ConcurrentHashMap rejects null values, so a null from mStorage.h is returned uncached and
    // the storage lookup repeats on the next call.
    if (value != null) {
      mStickySettings.put("dynamic_comment_hint", value);
    }
    return value;
  }

  @Override
  public boolean getEnableNewCommentRelationTag() {
    // Sticky like the others: the first result, including the false default, is kept for this
    // instance.
    mExposedManager.a("enable_new_comment_relation_tag");
    boolean value = false;
    if (mStickySettings.containsKey("enable_new_comment_relation_tag")) {
      value = (boolean) mStickySettings.get("enable_new_comment_relation_tag");
      return value;
    }
    if (mStorage != null && mStorage.a("enable_new_comment_relation_tag")) {
      value = mStorage.b("enable_new_comment_relation_tag");
    }
    mStickySettings.put("enable_new_comment_relation_tag", value);
    return value;
  }

  @Override
  public boolean isEnableCommentExperienceOpt() {
    // The same sticky rule applies: updateSettings after the first call does not change what this
    // returns.
    mExposedManager.a("enable_comment_experience_opt");
    boolean value = false;
    if (mStickySettings.containsKey("enable_comment_experience_opt")) {
      value = (boolean) mStickySettings.get("enable_comment_experience_opt");
      return value;
    }
    if (mStorage != null && mStorage.a("enable_comment_experience_opt")) {
      value = mStorage.b("enable_comment_experience_opt");
    }
    mStickySettings.put("enable_comment_experience_opt", value);
    return value;
  }
}
