/*
 * Serves profile-screen settings from a persistent store. updateSettings copies the keys it
 * receives from a settings JSON object into mStorage, and the getters read them back with fixed
 * defaults. Plain boolean, int and string getters read mStorage on every call. Sticky getters keep
 * their first result in mStickySettings. Typed getters parse stored JSON text with Gson and keep
 * the object in mCachedSettings. updateSettings drops cached objects for incoming keys and bumps
 * mConfigGeneration under the mCachedSettings lock, so a typed getter caches only if the
 * generation it saw on entry is still current.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.a.b;
import com.bytedance.news.common.settings.a.c;
import com.bytedance.news.common.settings.a.d;
import com.bytedance.news.common.settings.a.g;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.settings.config.BackgroundReportConfig;
import com.ss.android.buzz.settings.config.DefaultConfigProvider;
import com.ss.android.buzz.settings.config.GeckoAssetConfig;
import com.ss.android.buzz.settings.config.JustWatchedConfig;
import com.ss.android.buzz.settings.config.JustWatchedConfigFactory;
import com.ss.android.buzz.settings.config.LinkConfig;
import com.ss.android.buzz.settings.config.PendantConfig;
import com.ss.android.buzz.settings.config.ProfileTabConfigFactory;
import com.ss.android.buzz.settings.config.ProfileTopicEntranceTipStyleConfig;
import com.ss.android.buzz.settings.config.ProfileTopicEntranceTipStyleDefaults;
import com.ss.android.buzz.settings.config.SettingsHolderFactory;
import com.ss.android.buzz.settings.config.SubmitInfoConfig;
import com.ss.android.buzz.settings.config.SubmitInfoConfigProvider;
import com.ss.android.buzz.settings.profile.ProfileTabConfig;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IKevaProfileSettings$$Impl implements IKevaProfileSettings {
  /**
   * Compared in updateSettings with the int that spHolder keeps under this interface's key; any
   * other stored value, including none yet, sends the method down the reload branch and then
   * records this constant.
   */
  public static final int VERSION = -1421738142;

  /**
   * One Gson instance is shared by every typed getter; Gson is thread-safe, so concurrent getters
   * can use it without locking.
   */
  public static final Gson GSON = new Gson();

  /**
   * Holds the first value each sticky getter computed. Nothing in this class removes entries, so
   * once a key is here later updateSettings calls do not change what that getter returns for this
   * instance.
   */
  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

  /**
   * Parsed config objects keyed by setting key, and also the monitor that updateSettings and the
   * typed getters lock on. A ConcurrentHashMap rejects null values, so a null from get after
   * containsKey means the entry was removed in between.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
  /**
   * Incremented once per updateSettings call that has a JSON object; volatile so a getter's read
   * at entry sees the latest increment without taking the lock.
   */
  private volatile int mConfigGeneration;

  // Creates the default value providers requested by the settings cache
  public final c mInstanceCreator = new c() {
    // Returns a new instance for each of the nine listed provider classes, compared by exact class
    // identity, and null for any other class; the typed getters pass this creator with the
    // provider class they need.
    @Override
    public <T> T a(Class<T> tClass) {
      if (tClass == JustWatchedConfigFactory.class) { return (T) new JustWatchedConfigFactory(); }
      if (tClass == ProfileBackgroundGeckoDefaults.class) { return (T) new ProfileBackgroundGeckoDefaults(); }
      if (tClass == ProfileTabConfigFactory.class) { return (T) new ProfileTabConfigFactory(); }
      if (tClass == ProfileHeaderStyleDefaults.class) { return (T) new ProfileHeaderStyleDefaults(); }
      if (tClass == CreatorProofBannerDefaults.class) { return (T) new CreatorProofBannerDefaults(); }
      if (tClass == SubmitInfoConfigProvider.class) { return (T) new SubmitInfoConfigProvider(); }
      if (tClass == DefaultConfigProvider.class) { return (T) new DefaultConfigProvider(); }
      if (tClass == SettingsHolderFactory.class) { return (T) new SettingsHolderFactory(); }
      if (tClass == ProfileTopicEntranceTipStyleDefaults.class) { return (T) new ProfileTopicEntranceTipStyleDefaults(); }
      return null;
    }
  };

  /**
   * Looked up once in the constructor and possibly null; every report call below is guarded by a
   * null check.
   */
  public IEnsure iEnsure;

  /**
   * May be null; then each getter returns its built-in default and updateSettings stores nothing.
   */
  public com.bytedance.news.common.settings.api.i mStorage;

  public com.bytedance.news.common.settings.api.b.a_2 mExposedManager;

  /**
   * Stores the given storage first, then builds the exposure manager and looks up IEnsure; neither
   * later field depends on the storage argument.
   */
  public IKevaProfileSettings$$Impl(com.bytedance.news.common.settings.api.i settingsStorage) {
    mStorage = settingsStorage;
    this.mExposedManager = com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b());
    iEnsure = com.bytedance.news.common.service.manager.d.a(IEnsure.class);
  }

  /**
   * Applies a settings push. When settings is null it may load settings itself, depending on the
   * stored version and on mExposedManager.b(). Present keys are then written to mStorage, their
   * cached objects are dropped, and settings.d() is recorded under the interface key. Returns
   * without writing anything when no settings are obtained or mStorage is null.
   */
  @Override
  public void updateSettings(com.bytedance.news.common.settings.api.f settings) {
    // One spHolder serves the version check, the reload flags and the final record; every call on
    // it uses the same interface-scoped key.
    final g spHolder = g.a(com.bytedance.news.common.settings.a.a_2.b());
    // Only a null argument triggers a self-load; a non-null argument skips straight to the copy
    // below.
    if(settings == null) {
      // Version mismatch: the stored int differs from VERSION, so settings are loaded and VERSION
      // is recorded so this branch is not taken again.
      if (VERSION != spHolder.c("profile_app_settings_keva_com.ss.android.buzz.settings.IKevaProfileSettings")) {
        settings = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
        try {
          // When mExposedManager.b() is true, VERSION is recorded only if the load produced
          // settings, so a failed load is retried next time; otherwise it is recorded even when
          // settings is still null.
          if(mExposedManager.b()) {
            if(settings != null) {
              spHolder.a("profile_app_settings_keva_com.ss.android.buzz.settings.IKevaProfileSettings", VERSION);
            }
          } else {
            spHolder.a("profile_app_settings_keva_com.ss.android.buzz.settings.IKevaProfileSettings", VERSION);
          }
        } catch (Throwable throwable) {
          // A throw from the check or the write still records VERSION if settings were loaded,
          // then reports the error; the loaded settings go on to be applied below.
          if(settings != null) {
            spHolder.a("profile_app_settings_keva_com.ss.android.buzz.settings.IKevaProfileSettings", VERSION);
          }
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
          }
        }
      } else {
        // Version matches: a true result from spHolder.c for this key forces a reload even though
        // the version is current.
        if(spHolder.c("profile_app_settings_keva_com.ss.android.buzz.settings.IKevaProfileSettings", "")) {
          settings = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
        } else {
          try {
            // Otherwise a reload happens only when mExposedManager.b() is true and spHolder.e for
            // the key is false, and each such reload is followed by spHolder.d on the key; any
            // throw is only reported, leaving settings null so the method returns below.
            if(settings == null && mExposedManager.b()
                    && !spHolder.e("profile_app_settings_keva_com.ss.android.buzz.settings.IKevaProfileSettings")) {
              settings = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
              spHolder.d("profile_app_settings_keva_com.ss.android.buzz.settings.IKevaProfileSettings");
            }
          } catch (Throwable throwable) {
            if(iEnsure != null) {
              iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
            }
          }
        }
      }
    }
    // Nothing is written and spHolder.b is not called on this path, so the recorded state stays as
    // it was.
    if(settings == null || mStorage == null) {
      return;
    }
    // If this is null, the copy and invalidation are skipped but mStorage.a() and the final
    // spHolder.b record still run.
    JSONObject jsonObject = settings.b();
    if(jsonObject != null) {
      // Each key is written only if present, so keys missing from this push keep their previously
      // stored values. Object-valued keys are stored as raw JSON text via optString and parsed
      // lazily by the typed getters. Their cached object is removed right after the write so the
      // next read re-parses.
      if (jsonObject.has("profile_video_tab_just_watched_config")) {
        mStorage.a("profile_video_tab_just_watched_config", jsonObject.optString("profile_video_tab_just_watched_config"));
        mCachedSettings.remove("profile_video_tab_just_watched_config");
      }
      if (jsonObject.has("profile_polaris_entrance_gecko_enable")) {
        // Boolean keys are converted by d.a from the JSON object and stored as booleans; read back
        // with mStorage.b.
        mStorage.a("profile_polaris_entrance_gecko_enable", d.a(jsonObject, "profile_polaris_entrance_gecko_enable"));
      }
      if (jsonObject.has("profile_topics_tab_red_point_enable")) {
        mStorage.a("profile_topics_tab_red_point_enable", d.a(jsonObject, "profile_topics_tab_red_point_enable"));
      }
      if (jsonObject.has("buzz_profile_background_type")) {
        // optInt gives 0 when the value cannot be read as a number, so a malformed value stores 0
        // rather than keeping the old one.
        mStorage.a("buzz_profile_background_type", jsonObject.optInt("buzz_profile_background_type"));
      }
      if (jsonObject.has("profile_skeleton_enable")) {
        mStorage.a("profile_skeleton_enable", d.a(jsonObject, "profile_skeleton_enable"));
      }
      if (jsonObject.has("profile_bluev_faq_url")) {
        // Stored as plain text; its getter returns it without parsing.
        mStorage.a("profile_bluev_faq_url", jsonObject.optString("profile_bluev_faq_url"));
      }
      if (jsonObject.has("enable_show_like_count")) {
        mStorage.a("enable_show_like_count", d.a(jsonObject, "enable_show_like_count"));
      }
      if (jsonObject.has("profile_tag_enable")) {
        mStorage.a("profile_tag_enable", d.a(jsonObject, "profile_tag_enable"));
      }
      if (jsonObject.has("profile_tag_non_binary_enable")) {
        mStorage.a("profile_tag_non_binary_enable", d.a(jsonObject, "profile_tag_non_binary_enable"));
      }
      if (jsonObject.has("account_status_dialog_enable")) {
        mStorage.a("account_status_dialog_enable", d.a(jsonObject, "account_status_dialog_enable"));
      }
      if (jsonObject.has("profile_background_gecko")) {
        mStorage.a("profile_background_gecko", jsonObject.optString("profile_background_gecko"));
        mCachedSettings.remove("profile_background_gecko");
      }
      if (jsonObject.has("profile_post_empty_view_config")) {
        mStorage.a("profile_post_empty_view_config", jsonObject.optString("profile_post_empty_view_config"));
        mCachedSettings.remove("profile_post_empty_view_config");
      }
      if (jsonObject.has("profile_blocked_faq_url")) {
        mStorage.a("profile_blocked_faq_url", jsonObject.optString("profile_blocked_faq_url"));
      }
      if (jsonObject.has("profile_header_style")) {
        mStorage.a("profile_header_style", jsonObject.optString("profile_header_style"));
        mCachedSettings.remove("profile_header_style");
      }
      if (jsonObject.has("profile_banner_icon_list_style")) {
        // Read back by the sticky getProfileIconListStyleConfig, so an instance that has already
        // read it keeps its old value.
        mStorage.a("profile_banner_icon_list_style", jsonObject.optInt("profile_banner_icon_list_style"));
      }
      if (jsonObject.has("creator_proof_banner_show_config")) {
        mStorage.a("creator_proof_banner_show_config", jsonObject.optString("creator_proof_banner_show_config"));
        mCachedSettings.remove("creator_proof_banner_show_config");
      }
      if (jsonObject.has("profile_favorite_tab_style")) {
        mStorage.a("profile_favorite_tab_style", jsonObject.optInt("profile_favorite_tab_style"));
      }
      if (jsonObject.has("profile_show_celebrity_info")) {
        mStorage.a("profile_show_celebrity_info", jsonObject.optString("profile_show_celebrity_info"));
        mCachedSettings.remove("profile_show_celebrity_info");
      }
      if (jsonObject.has("enabled_dropped_article")) {
        mStorage.a("enabled_dropped_article", d.a(jsonObject, "enabled_dropped_article"));
      }
      if (jsonObject.has("buzz_profile_pagestate_enabled")) {
        mStorage.a("buzz_profile_pagestate_enabled", d.a(jsonObject, "buzz_profile_pagestate_enabled"));
      }
      if (jsonObject.has("buzz_profile_polaris_entrance_enabled")) {
        mStorage.a("buzz_profile_polaris_entrance_enabled", d.a(jsonObject, "buzz_profile_polaris_entrance_enabled"));
      }
      if (jsonObject.has("buzz_helo_id_enable")) {
        mStorage.a("buzz_helo_id_enable", d.a(jsonObject, "buzz_helo_id_enable"));
      }
      if (jsonObject.has("enable_helo_id_guidance")) {
        mStorage.a("enable_helo_id_guidance", d.a(jsonObject, "enable_helo_id_guidance"));
      }
      if (jsonObject.has("avatar_pendant_config")) {
        mStorage.a("avatar_pendant_config", jsonObject.optString("avatar_pendant_config"));
        mCachedSettings.remove("avatar_pendant_config");
      }
      if (jsonObject.has("profile_gallery_feed_load_thumbnail")) {
        mStorage.a("profile_gallery_feed_load_thumbnail", d.a(jsonObject, "profile_gallery_feed_load_thumbnail"));
      }
      if (jsonObject.has("me_tab_profile_header")) {
        mStorage.a("me_tab_profile_header", jsonObject.optString("me_tab_profile_header"));
        mCachedSettings.remove("me_tab_profile_header");
      }
      if (jsonObject.has("profile_topic_entrance_tip_style")) {
        mStorage.a("profile_topic_entrance_tip_style", jsonObject.optString("profile_topic_entrance_tip_style"));
        mCachedSettings.remove("profile_topic_entrance_tip_style");
      }
      if (jsonObject.has("enable_show_new_add_name_dialog_style")) {
        mStorage.a("enable_show_new_add_name_dialog_style", d.a(jsonObject, "enable_show_new_add_name_dialog_style"));
      }
      if (jsonObject.has("enable_show_new_birthday_choose_dialog_style")) {
        mStorage.a("enable_show_new_birthday_choose_dialog_style", d.a(jsonObject, "enable_show_new_birthday_choose_dialog_style"));
      }
      if (jsonObject.has("enable_show_new_edit_page_discard_dialog_style")) {
        mStorage.a("enable_show_new_edit_page_discard_dialog_style", d.a(jsonObject, "enable_show_new_edit_page_discard_dialog_style"));
      }
      if (jsonObject.has("enable_new_profile_follow_relation")) {
        mStorage.a("enable_new_profile_follow_relation", d.a(jsonObject, "enable_new_profile_follow_relation"));
      }
      // Both viewpager and tab style feed sticky getters; a new value here only reaches instances
      // that have not read them yet.
      if (jsonObject.has("profile_viewpager_style")) {
        mStorage.a("profile_viewpager_style", jsonObject.optInt("profile_viewpager_style"));
      }
      if (jsonObject.has("profile_tab_style")) {
        mStorage.a("profile_tab_style", jsonObject.optInt("profile_tab_style"));
      }
      if (jsonObject.has("enable_profile_show_recommend_friends_card")) {
        mStorage.a("enable_profile_show_recommend_friends_card", d.a(jsonObject, "enable_profile_show_recommend_friends_card"));
      }
      if (jsonObject.has("enable_profile_follow_back_button")) {
        mStorage.a("enable_profile_follow_back_button", d.a(jsonObject, "enable_profile_follow_back_button"));
      }
      if (jsonObject.has("enable_polaris_icon_new_style")) {
        mStorage.a("enable_polaris_icon_new_style", d.a(jsonObject, "enable_polaris_icon_new_style"));
      }
      if (jsonObject.has("enable_promote_opt")) {
        mStorage.a("enable_promote_opt", d.a(jsonObject, "enable_promote_opt"));
      }
    }
    // Called once after all writes and before the locked invalidation below.
    mStorage.a();
    if (jsonObject != null) {
      // The lock is the one typed getters hold while caching. Bumping the generation and removing
      // entries in one locked step means any getter that read its generation before this point
      // sees a mismatch and skips its put. For example, a getter enters at generation 3, this
      // block makes it 4, and the getter's parsed object is returned but never cached.
      synchronized (mCachedSettings) {
        mConfigGeneration++;
        // Removed a second time under the lock, because between the unlocked removal above and
        // here a getter could have re-cached a value parsed from the freshly written text or an
        // older read.
        if (jsonObject.has("profile_background_gecko")) {
          mCachedSettings.remove("profile_background_gecko");
        }
        if (jsonObject.has("profile_post_empty_view_config")) {
          mCachedSettings.remove("profile_post_empty_view_config");
        }
        if (jsonObject.has("profile_header_style")) {
          mCachedSettings.remove("profile_header_style");
        }
        if (jsonObject.has("creator_proof_banner_show_config")) {
          mCachedSettings.remove("creator_proof_banner_show_config");
        }
        if (jsonObject.has("profile_show_celebrity_info")) {
          mCachedSettings.remove("profile_show_celebrity_info");
        }
        if (jsonObject.has("avatar_pendant_config")) {
          mCachedSettings.remove("avatar_pendant_config");
        }
        if (jsonObject.has("me_tab_profile_header")) {
          mCachedSettings.remove("me_tab_profile_header");
        }
        if (jsonObject.has("profile_topic_entrance_tip_style")) {
          mCachedSettings.remove("profile_topic_entrance_tip_style");
        }
      }
    }
    // Records settings.d() under the interface key; runs even when the JSON object was null.
    spHolder.b("profile_app_settings_keva_com.ss.android.buzz.settings.IKevaProfileSettings", settings.d());
  }

  /**
   * Default true when mStorage is null or its a(key) check is false; otherwise the stored boolean
   * from b(key). Read on every call, so a pushed value applies immediately.
   */
  @Override
  public boolean accountStatusDialogEnable() {
    mExposedManager.a("account_status_dialog_enable");
    return mStorage == null || !mStorage.a("account_status_dialog_enable") ? true : mStorage.b("account_status_dialog_enable");
  }

  /**
   * Same pattern with default false, as with most boolean getters below; only this one,
   * enableProfileTag and enableShowLikeCount default to true.
   */
  @Override
  public boolean enableDroppedArticle() {
    mExposedManager.a("enabled_dropped_article");
    return mStorage == null || !mStorage.a("enabled_dropped_article") ? false : mStorage.b("enabled_dropped_article");
  }

  /**
   * 非二元标签
   */
  @Override
  public boolean enableNonBinaryTag() {
    // Non-sticky: reads storage on every call, default false.
    mExposedManager.a("profile_tag_non_binary_enable");
    return mStorage == null || !mStorage.a("profile_tag_non_binary_enable") ? false : mStorage.b("profile_tag_non_binary_enable");
  }

  /**
   * polaris icon 样式
   */
  @Override
  public boolean enablePolarisIconNewStyle() {
    mExposedManager.a("enable_polaris_icon_new_style");
    return mStorage == null || !mStorage.a("enable_polaris_icon_new_style") ? false : mStorage.b("enable_polaris_icon_new_style");
  }

  @Override
  public boolean enableProfileTag() {
    mExposedManager.a("profile_tag_enable");
    return mStorage == null || !mStorage.a("profile_tag_enable") ? true : mStorage.b("profile_tag_enable");
  }

  @Override
  public boolean enableShowLikeCount() {
    mExposedManager.a("enable_show_like_count");
    return mStorage == null || !mStorage.a("enable_show_like_count") ? true : mStorage.b("enable_show_like_count");
  }

  /**
   * 是否开启HeloId
   */
  @Override
  public boolean getBuzzHeloIDEnable() {
    mExposedManager.a("buzz_helo_id_enable");
    // Default false until a push stores the key.
    return mStorage == null || !mStorage.a("buzz_helo_id_enable") ? false : mStorage.b("buzz_helo_id_enable");
  }

  /**
   * 个人主页背景逻辑
   */
  @Override
  public int getBuzzProfileBackgroundType() {
    // Int setting read with c(key); default 1 when storage is null or the key is absent, so an
    // empty store yields 1, not 0.
    mExposedManager.a("buzz_profile_background_type");
    return mStorage == null || !mStorage.a("buzz_profile_background_type") ? 1 : mStorage.c("buzz_profile_background_type");
  }

  /**
   * 是否开启HeloId教育
   */
  @Override
  public boolean getEnableHeloIdGuidance() {
    mExposedManager.a("enable_helo_id_guidance");
    return mStorage == null || !mStorage.a("enable_helo_id_guidance") ? false : mStorage.b("enable_helo_id_guidance");
  }

  @Override
  public String getProfileBlockedFaqUrl() {
    mExposedManager.a("profile_blocked_faq_url");
    // String setting read with h(key); when absent, a fixed FAQ link built into this method is
    // returned instead.
    return mStorage == null || !mStorage.a("profile_blocked_faq_url") ? "https://s.faq-host.example/hybrid/faq/detail?id=13011&enter_from=homepage&hide_more_button=1&prevent_back_event=1" : mStorage.h("profile_blocked_faq_url");
  }

  /**
   * bluev的faq
   */
  @Override
  public String getProfileBlueVFaqUrl() {
    mExposedManager.a("profile_bluev_faq_url");
    // Same fallback pattern as getProfileBlockedFaqUrl, with its own built-in link.
    return mStorage == null || !mStorage.a("profile_bluev_faq_url") ? "https://s.faq-host.example/hybrid/faq/questions?id=14187" : mStorage.h("profile_bluev_faq_url");
  }

  /**
   * 图库中图集帖子的feed是否只加载缩略图
   */
  @Override
  public boolean getProfileGalleryFeedLoadThumbnail() {
    mExposedManager.a("profile_gallery_feed_load_thumbnail");
    return mStorage == null || !mStorage.a("profile_gallery_feed_load_thumbnail") ? false : mStorage.b("profile_gallery_feed_load_thumbnail");
  }

  @Override
  public boolean getProfilePolarisEntranceGeckoEnable() {
    mExposedManager.a("profile_polaris_entrance_gecko_enable");
    // Default false; read fresh on every call.
    return mStorage == null || !mStorage.a("profile_polaris_entrance_gecko_enable") ? false : mStorage.b("profile_polaris_entrance_gecko_enable");
  }

  /**
   * 是否开启骨架屏
   */
  @Override
  public boolean getProfileSkeletonEnable() {
    mExposedManager.a("profile_skeleton_enable");
    return mStorage == null || !mStorage.a("profile_skeleton_enable") ? false : mStorage.b("profile_skeleton_enable");
  }

  /**
   * 是否显示话题页签小红点
   */
  @Override
  public boolean getProfileTopicsTabRedPointEnable() {
    mExposedManager.a("profile_topics_tab_red_point_enable");
    return mStorage == null || !mStorage.a("profile_topics_tab_red_point_enable") ? false : mStorage.b("profile_topics_tab_red_point_enable");
  }

  /**
   * 启用个人主页页面状态管理
   */
  @Override
  public boolean enableProfilePageState() {
    // Sticky getter: the first call reads storage (default false) and stores the result in
    // mStickySettings; later calls return that stored value even after updateSettings writes a new
    // one. Two threads racing on the first call may both read storage and both put, and the last
    // put wins.
    mExposedManager.a("buzz_profile_pagestate_enabled");
    boolean value;
    if(mStickySettings.containsKey("buzz_profile_pagestate_enabled")) {
      // The stored Object is an autoboxed Boolean, so this cast unboxes it.
      value = (boolean) mStickySettings.get("buzz_profile_pagestate_enabled");
    } else {
      value = mStorage == null || !mStorage.a("buzz_profile_pagestate_enabled") ? false : mStorage.b("buzz_profile_pagestate_enabled");
      mStickySettings.put("buzz_profile_pagestate_enabled", value);
    }
    return value ;
  }

  /**
   * 启用个人主页北极星入口
   */
  @Override
  public boolean enableProfilePolarisEntrance() {
    mExposedManager.a("buzz_profile_polaris_entrance_enabled");
    boolean value;
    if(mStickySettings.containsKey("buzz_profile_polaris_entrance_enabled")) {
      value = (boolean) mStickySettings.get("buzz_profile_polaris_entrance_enabled");
    } else {
      value = mStorage == null || !mStorage.a("buzz_profile_polaris_entrance_enabled") ? false : mStorage.b("buzz_profile_polaris_entrance_enabled");
      mStickySettings.put("buzz_profile_polaris_entrance_enabled", value);
    }
    return value ;
  }

  @Override
  public boolean enablePromoteOpt() {
    // Sticky, default false, same first-read-wins rule as enableProfilePageState.
    mExposedManager.a("enable_promote_opt");
    boolean value;
    if(mStickySettings.containsKey("enable_promote_opt")) {
      value = (boolean) mStickySettings.get("enable_promote_opt");
    } else {
      value = mStorage == null || !mStorage.a("enable_promote_opt") ? false : mStorage.b("enable_promote_opt");
      mStickySettings.put("enable_promote_opt", value);
    }
    return value ;
  }

  /**
   * 是否激活新的添加名字弹窗样式
   */
  @Override
  public boolean enableShowNewAddNameDialogStyle() {
    mExposedManager.a("enable_show_new_add_name_dialog_style");
    boolean value;
    if(mStickySettings.containsKey("enable_show_new_add_name_dialog_style")) {
      value = (boolean) mStickySettings.get("enable_show_new_add_name_dialog_style");
    } else {
      // Default false; fixed for this instance after the first call.
      value = mStorage == null || !mStorage.a("enable_show_new_add_name_dialog_style") ? false : mStorage.b("enable_show_new_add_name_dialog_style");
      mStickySettings.put("enable_show_new_add_name_dialog_style", value);
    }
    return value ;
  }

  /**
   * 是否激活新的 生日选择弹窗样式
   */
  @Override
  public boolean enableShowNewBirthdayChooseDialogStyle() {
    mExposedManager.a("enable_show_new_birthday_choose_dialog_style");
    boolean value;
    if(mStickySettings.containsKey("enable_show_new_birthday_choose_dialog_style")) {
      value = (boolean) mStickySettings.get("enable_show_new_birthday_choose_dialog_style");
    } else {
      value = mStorage == null || !mStorage.a("enable_show_new_birthday_choose_dialog_style") ? false : mStorage.b("enable_show_new_birthday_choose_dialog_style");
      mStickySettings.put("enable_show_new_birthday_choose_dialog_style", value);
    }
    return value ;
  }

  /**
   * 是否激活新的 编辑页面的discard style
   */
  @Override
  public boolean enableShowNewEditPageDiscardDialogStyle() {
    mExposedManager.a("enable_show_new_edit_page_discard_dialog_style");
    boolean value;
    if(mStickySettings.containsKey("enable_show_new_edit_page_discard_dialog_style")) {
      value = (boolean) mStickySettings.get("enable_show_new_edit_page_discard_dialog_style");
    } else {
      value = mStorage == null || !mStorage.a("enable_show_new_edit_page_discard_dialog_style") ? false : mStorage.b("enable_show_new_edit_page_discard_dialog_style");
      mStickySettings.put("enable_show_new_edit_page_discard_dialog_style", value);
    }
    return value ;
  }

  /**
   * 是否显示推荐好友卡片
   */
  @Override
  public boolean enableShowRecommendFriendsCard() {
    mExposedManager.a("enable_profile_show_recommend_friends_card");
    boolean value;
    if(mStickySettings.containsKey("enable_profile_show_recommend_friends_card")) {
      value = (boolean) mStickySettings.get("enable_profile_show_recommend_friends_card");
    } else {
      // Sticky with default false: a push that enables the card only takes effect on an instance
      // that has not read it yet.
      value = mStorage == null || !mStorage.a("enable_profile_show_recommend_friends_card") ? false : mStorage.b("enable_profile_show_recommend_friends_card");
      mStickySettings.put("enable_profile_show_recommend_friends_card", value);
    }
    return value ;
  }

  /**
   * 是否开启新关系页面
   */
  @Override
  public boolean getEnableNewProfileFollowRelation() {
    mExposedManager.a("enable_new_profile_follow_relation");
    boolean value;
    if(mStickySettings.containsKey("enable_new_profile_follow_relation")) {
      value = (boolean) mStickySettings.get("enable_new_profile_follow_relation");
    } else {
      value = mStorage == null || !mStorage.a("enable_new_profile_follow_relation") ? false : mStorage.b("enable_new_profile_follow_relation");
      mStickySettings.put("enable_new_profile_follow_relation", value);
    }
    return value ;
  }

  @Override
  public boolean getEnableProfileFollowBackButton() {
    mExposedManager.a("enable_profile_follow_back_button");
    boolean value;
    if(mStickySettings.containsKey("enable_profile_follow_back_button")) {
      value = (boolean) mStickySettings.get("enable_profile_follow_back_button");
    } else {
      value = mStorage == null || !mStorage.a("enable_profile_follow_back_button") ? false : mStorage.b("enable_profile_follow_back_button");
      mStickySettings.put("enable_profile_follow_back_button", value);
    }
    return value ;
  }

  /**
   * 收藏tab的风格
   * 0为默认样式
   */
  @Override
  public int getProfileFavoriteTabStyle() {
    // Sticky int getter, default 0, the default style named in the interface comment.
    mExposedManager.a("profile_favorite_tab_style");
    int value;
    if(mStickySettings.containsKey("profile_favorite_tab_style")) {
      // The stored Object is an autoboxed Integer from the put below, so this cast unboxes it.
      value = (int) mStickySettings.get("profile_favorite_tab_style");
    } else {
      value = mStorage == null || !mStorage.a("profile_favorite_tab_style") ? 0 : mStorage.c("profile_favorite_tab_style");
      mStickySettings.put("profile_favorite_tab_style", value);
    }
    return value ;
  }

  /**
   * 个人主页横幅icon列表样式
   */
  @Override
  public int getProfileIconListStyleConfig() {
    mExposedManager.a("profile_banner_icon_list_style");
    int value;
    if(mStickySettings.containsKey("profile_banner_icon_list_style")) {
      value = (int) mStickySettings.get("profile_banner_icon_list_style");
    } else {
      // Default 0 matches ICON_LIST_OLD_STYLE in the interface.
      value = mStorage == null || !mStorage.a("profile_banner_icon_list_style") ? 0 : mStorage.c("profile_banner_icon_list_style");
      mStickySettings.put("profile_banner_icon_list_style", value);
    }
    return value ;
  }

  /**
   * 个人主页页签列表样式
   */
  @Override
  public int getProfileTabStyle() {
    mExposedManager.a("profile_tab_style");
    int value;
    if(mStickySettings.containsKey("profile_tab_style")) {
      value = (int) mStickySettings.get("profile_tab_style");
    } else {
      value = mStorage == null || !mStorage.a("profile_tab_style") ? 0 : mStorage.c("profile_tab_style");
      mStickySettings.put("profile_tab_style", value);
    }
    return value ;
  }

  /**
   * 个人主页ViewPager切换的样式
   */
  @Override
  public int getProfileViewpagerStyle() {
    mExposedManager.a("profile_viewpager_style");
    int value;
    if(mStickySettings.containsKey("profile_viewpager_style")) {
      value = (int) mStickySettings.get("profile_viewpager_style");
    } else {
      // Default 0; the interface names 1 as the new style.
      value = mStorage == null || !mStorage.a("profile_viewpager_style") ? 0 : mStorage.c("profile_viewpager_style");
      mStickySettings.put("profile_viewpager_style", value);
    }
    return value ;
  }

  /**
   * Three levels: mStickySettings first, then mCachedSettings, then parse the stored text. Any
   * non-null result ends up in both maps. Because the sticky entry is never removed here,
   * updateSettings clearing the cached entry does not change what this instance returns after its
   * first call.
   */
  @Override
  public JustWatchedConfig getProfileVideoTabJustWatchedConfig() {
    mExposedManager.a("profile_video_tab_just_watched_config");
    JustWatchedConfig value;
    if(mStickySettings.containsKey("profile_video_tab_just_watched_config")) {
      value = (JustWatchedConfig) mStickySettings.get("profile_video_tab_just_watched_config");
    } else {
      if(mCachedSettings.containsKey("profile_video_tab_just_watched_config")) {
        value = (JustWatchedConfig) mCachedSettings.get("profile_video_tab_just_watched_config");
        // containsKey and get are two separate steps, so a concurrent updateSettings removal in
        // between yields null; the factory default is returned and reported.
        if(value == null) {
          value = b.a(JustWatchedConfigFactory.class, mInstanceCreator).createJustWatchedConfig();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null profile_video_tab_just_watched_config");
          }
        }
      } else {
        // No storage or no stored key: the default from JustWatchedConfigFactory is used and then
        // cached like a parsed value.
        if(mStorage == null || !mStorage.a("profile_video_tab_just_watched_config")) {
          value = b.a(JustWatchedConfigFactory.class, mInstanceCreator).createJustWatchedConfig();
        } else {
          final String json = mStorage.h("profile_video_tab_just_watched_config");
          try {
            // The anonymous TypeToken subclass supplies the full type to Gson. Gson returns null
            // for empty text, which is handled by the null branch below.
            value = GSON.fromJson(json, new TypeToken<JustWatchedConfig>() {
            }.getType());
          } catch (Exception e) {
            // On a parse exception the default is used, reported with the offending JSON text, and
            // still cached, so the bad text is not re-parsed on later calls.
            value = b.a(JustWatchedConfigFactory.class, mInstanceCreator).createJustWatchedConfig();
            if(iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        }
        if (value != null) {
          mCachedSettings.put("profile_video_tab_just_watched_config", value);
        } else {
          // Reached when Gson returned null; this default is reported but not put in
          // mCachedSettings, so the next call re-parses.
          value = b.a(JustWatchedConfigFactory.class, mInstanceCreator).createJustWatchedConfig();
            if(iEnsure != null) {
              iEnsure.ensureNotReachHere("value == null key = profile_video_tab_just_watched_config");
            }
        }
      }
      if(value != null) {
        mStickySettings.put("profile_video_tab_just_watched_config", value);
      }
    }
    return value ;
  }

  /**
   * Typed getter without the sticky level: returns the cached object if present, else parses the
   * stored JSON or falls back to ProfileBackgroundGeckoDefaults. The result is cached only if no
   * update ran since entry, so a new push is picked up on the next call.
   */
  @Override
  public GeckoAssetConfig getProfileBackgroundFromGecko() {
    // Read before any cache or storage access, so an update that starts after this point is
    // detected at the put.
    int generation = mConfigGeneration;
    mExposedManager.a("profile_background_gecko");
    GeckoAssetConfig value;
    if(mCachedSettings.containsKey("profile_background_gecko")) {
      value = (GeckoAssetConfig) mCachedSettings.get("profile_background_gecko");
      if(value == null) {
        value = b.a(ProfileBackgroundGeckoDefaults.class, mInstanceCreator).createDefault();
        if(iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null profile_background_gecko");
        }
      }
    } else {
      if(mStorage == null || !mStorage.a("profile_background_gecko")) {
        value = b.a(ProfileBackgroundGeckoDefaults.class, mInstanceCreator).createDefault();
      } else {
        final String json = mStorage.h("profile_background_gecko");
        try {
          value = GSON.fromJson(json, new TypeToken<GeckoAssetConfig>() {
          }.getType());
        } catch (Exception e) {
          value = b.a(ProfileBackgroundGeckoDefaults.class, mInstanceCreator).createDefault();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + json);
          }
          e.printStackTrace();
        }
      }
      if (value != null) {
        // Checked under the same lock updateSettings uses. Example: entry sees generation 5,
        // updateSettings bumps it to 6 and removes the key, so 5 != 6 and the value, possibly
        // parsed from the old text, is returned but not cached.
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("profile_background_gecko", value);
          }
        }
      } else {
        // Gson returned null, for example for empty stored text; the default is returned and
        // reported, and nothing is cached.
        value = b.a(ProfileBackgroundGeckoDefaults.class, mInstanceCreator).createDefault();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null key = profile_background_gecko");
          }
      }
    }
    return value ;
  }

  /**
   * Same generation-guarded pattern, with ProfileTabConfigFactory.createProfileTabConfig as the
   * default source for the absent, unreadable and null cases.
   */
  @Override
  public ProfileTabConfig getProfilePostEmptyViewConfig() {
    int generation = mConfigGeneration;
    mExposedManager.a("profile_post_empty_view_config");
    ProfileTabConfig value;
    if(mCachedSettings.containsKey("profile_post_empty_view_config")) {
      value = (ProfileTabConfig) mCachedSettings.get("profile_post_empty_view_config");
      if(value == null) {
        value = b.a(ProfileTabConfigFactory.class, mInstanceCreator).createProfileTabConfig();
        if(iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null profile_post_empty_view_config");
        }
      }
    } else {
      if(mStorage == null || !mStorage.a("profile_post_empty_view_config")) {
        value = b.a(ProfileTabConfigFactory.class, mInstanceCreator).createProfileTabConfig();
      } else {
        final String json = mStorage.h("profile_post_empty_view_config");
        try {
          value = GSON.fromJson(json, new TypeToken<ProfileTabConfig>() {
          }.getType());
        } catch (Exception e) {
          value = b.a(ProfileTabConfigFactory.class, mInstanceCreator).createProfileTabConfig();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + json);
          }
          e.printStackTrace();
        }
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("profile_post_empty_view_config", value);
          }
        }
      } else {
        value = b.a(ProfileTabConfigFactory.class, mInstanceCreator).createProfileTabConfig();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null key = profile_post_empty_view_config");
          }
      }
    }
    return value ;
  }

  /**
   * Same pattern; defaults come from ProfileHeaderStyleDefaults.createDefault.
   */
  @Override
  public ProfileHeaderStyleConfig getProfileHeaderStyleConfig() {
    int generation = mConfigGeneration;
    mExposedManager.a("profile_header_style");
    ProfileHeaderStyleConfig value;
    if(mCachedSettings.containsKey("profile_header_style")) {
      value = (ProfileHeaderStyleConfig) mCachedSettings.get("profile_header_style");
      if(value == null) {
        value = b.a(ProfileHeaderStyleDefaults.class, mInstanceCreator).createDefault();
        if(iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null profile_header_style");
        }
      }
    } else {
      if(mStorage == null || !mStorage.a("profile_header_style")) {
        value = b.a(ProfileHeaderStyleDefaults.class, mInstanceCreator).createDefault();
      } else {
        final String json = mStorage.h("profile_header_style");
        try {
          value = GSON.fromJson(json, new TypeToken<ProfileHeaderStyleConfig>() {
          }.getType());
        } catch (Exception e) {
          value = b.a(ProfileHeaderStyleDefaults.class, mInstanceCreator).createDefault();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + json);
          }
          e.printStackTrace();
        }
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("profile_header_style", value);
          }
        }
      } else {
        value = b.a(ProfileHeaderStyleDefaults.class, mInstanceCreator).createDefault();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null key = profile_header_style");
          }
      }
    }
    return value ;
  }

  /**
   * Same pattern; defaults come from CreatorProofBannerDefaults.createDefault.
   */
  @Override
  public LinkConfig getCreatorProofBannerShowConfig() {
    int generation = mConfigGeneration;
    mExposedManager.a("creator_proof_banner_show_config");
    LinkConfig value;
    if(mCachedSettings.containsKey("creator_proof_banner_show_config")) {
      value = (LinkConfig) mCachedSettings.get("creator_proof_banner_show_config");
      if(value == null) {
        value = b.a(CreatorProofBannerDefaults.class, mInstanceCreator).createDefault();
        if(iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null creator_proof_banner_show_config");
        }
      }
    } else {
      if(mStorage == null || !mStorage.a("creator_proof_banner_show_config")) {
        value = b.a(CreatorProofBannerDefaults.class, mInstanceCreator).createDefault();
      } else {
        final String json = mStorage.h("creator_proof_banner_show_config");
        try {
          value = GSON.fromJson(json, new TypeToken<LinkConfig>() {
          }.getType());
        } catch (Exception e) {
          value = b.a(CreatorProofBannerDefaults.class, mInstanceCreator).createDefault();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + json);
          }
          e.printStackTrace();
        }
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("creator_proof_banner_show_config", value);
          }
        }
      } else {
        value = b.a(CreatorProofBannerDefaults.class, mInstanceCreator).createDefault();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null key = creator_proof_banner_show_config");
          }
      }
    }
    return value ;
  }

  /**
   * Same pattern for the celebrity-info key; defaults come from
   * SubmitInfoConfigProvider.createDefault.
   */
  @Override
  public SubmitInfoConfig showCelebrityInfo() {
    int generation = mConfigGeneration;
    mExposedManager.a("profile_show_celebrity_info");
    SubmitInfoConfig value;
    if(mCachedSettings.containsKey("profile_show_celebrity_info")) {
      value = (SubmitInfoConfig) mCachedSettings.get("profile_show_celebrity_info");
      if(value == null) {
        value = b.a(SubmitInfoConfigProvider.class, mInstanceCreator).createDefault();
        if(iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null profile_show_celebrity_info");
        }
      }
    } else {
      if(mStorage == null || !mStorage.a("profile_show_celebrity_info")) {
        value = b.a(SubmitInfoConfigProvider.class, mInstanceCreator).createDefault();
      } else {
        final String json = mStorage.h("profile_show_celebrity_info");
        try {
          value = GSON.fromJson(json, new TypeToken<SubmitInfoConfig>() {
          }.getType());
        } catch (Exception e) {
          value = b.a(SubmitInfoConfigProvider.class, mInstanceCreator).createDefault();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + json);
          }
          e.printStackTrace();
        }
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("profile_show_celebrity_info", value);
          }
        }
      } else {
        value = b.a(SubmitInfoConfigProvider.class, mInstanceCreator).createDefault();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null key = profile_show_celebrity_info");
          }
      }
    }
    return value ;
  }

  /**
   * Same pattern; defaults come from ProfileTopicEntranceTipStyleDefaults.createDefaultConfig.
   */
  @Override
  public ProfileTopicEntranceTipStyleConfig getProfileTopicEntranceTipStyleConfig() {
    int generation = mConfigGeneration;
    mExposedManager.a("profile_topic_entrance_tip_style");
    ProfileTopicEntranceTipStyleConfig value;
    if(mCachedSettings.containsKey("profile_topic_entrance_tip_style")) {
      value = (ProfileTopicEntranceTipStyleConfig) mCachedSettings.get("profile_topic_entrance_tip_style");
      if(value == null) {
        value = b.a(ProfileTopicEntranceTipStyleDefaults.class, mInstanceCreator).createDefaultConfig();
        if(iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null profile_topic_entrance_tip_style");
        }
      }
    } else {
      if(mStorage == null || !mStorage.a("profile_topic_entrance_tip_style")) {
        value = b.a(ProfileTopicEntranceTipStyleDefaults.class, mInstanceCreator).createDefaultConfig();
      } else {
        final String json = mStorage.h("profile_topic_entrance_tip_style");
        try {
          value = GSON.fromJson(json, new TypeToken<ProfileTopicEntranceTipStyleConfig>() {
          }.getType());
        } catch (Exception e) {
          value = b.a(ProfileTopicEntranceTipStyleDefaults.class, mInstanceCreator).createDefaultConfig();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + json);
          }
          e.printStackTrace();
        }
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("profile_topic_entrance_tip_style", value);
          }
        }
      } else {
        value = b.a(ProfileTopicEntranceTipStyleDefaults.class, mInstanceCreator).createDefaultConfig();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null key = profile_topic_entrance_tip_style");
          }
      }
    }
    return value ;
  }

  /**
   * Same pattern; defaults come from DefaultConfigProvider.createDefault.
   */
  @Override
  public PendantConfig getAvatarPendantConfig() {
    int generation = mConfigGeneration;
    mExposedManager.a("avatar_pendant_config");
    PendantConfig value;
    if(mCachedSettings.containsKey("avatar_pendant_config")) {
      value = (PendantConfig) mCachedSettings.get("avatar_pendant_config");
      if(value == null) {
        value = b.a(DefaultConfigProvider.class, mInstanceCreator).createDefault();
        if(iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null avatar_pendant_config");
        }
      }
    } else {
      if(mStorage == null || !mStorage.a("avatar_pendant_config")) {
        value = b.a(DefaultConfigProvider.class, mInstanceCreator).createDefault();
      } else {
        final String json = mStorage.h("avatar_pendant_config");
        try {
          value = GSON.fromJson(json, new TypeToken<PendantConfig>() {
          }.getType());
        } catch (Exception e) {
          value = b.a(DefaultConfigProvider.class, mInstanceCreator).createDefault();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + json);
          }
          e.printStackTrace();
        }
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("avatar_pendant_config", value);
          }
        }
      } else {
        value = b.a(DefaultConfigProvider.class, mInstanceCreator).createDefault();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null key = avatar_pendant_config");
          }
      }
    }
    return value ;
  }

  /**
   * Same pattern for the me-tab header key; defaults come from
   * SettingsHolderFactory.createSettingsHolder.
   */
  @Override
  public BackgroundReportConfig getProfileHeaderConfig() {
    int generation = mConfigGeneration;
    mExposedManager.a("me_tab_profile_header");
    BackgroundReportConfig value;
    if(mCachedSettings.containsKey("me_tab_profile_header")) {
      value = (BackgroundReportConfig) mCachedSettings.get("me_tab_profile_header");
      if(value == null) {
        value = b.a(SettingsHolderFactory.class, mInstanceCreator).createSettingsHolder();
        if(iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null me_tab_profile_header");
        }
      }
    } else {
      if(mStorage == null || !mStorage.a("me_tab_profile_header")) {
        value = b.a(SettingsHolderFactory.class, mInstanceCreator).createSettingsHolder();
      } else {
        final String json = mStorage.h("me_tab_profile_header");
        try {
          value = GSON.fromJson(json, new TypeToken<BackgroundReportConfig>() {
          }.getType());
        } catch (Exception e) {
          value = b.a(SettingsHolderFactory.class, mInstanceCreator).createSettingsHolder();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + json);
          }
          e.printStackTrace();
        }
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("me_tab_profile_header", value);
          }
        }
      } else {
        value = b.a(SettingsHolderFactory.class, mInstanceCreator).createSettingsHolder();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null key = me_tab_profile_header");
          }
      }
    }
    return value ;
  }
}
