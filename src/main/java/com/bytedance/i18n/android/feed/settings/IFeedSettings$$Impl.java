/*
 * Keeps feed settings in a key-value SettingsStorage and serves them through typed getters.
 * updateSettings copies each recognised key from the server's app-settings JSON into storage, and
 * each getter reads one key back, using a built-in default when the key or the storage is missing.
 * Getters come in three shapes. Plain ones read storage on every call. Sticky ones remember their
 * first answer in mStickySettings for the life of the instance. Config-object getters parse stored
 * JSON text with Gson into an object cached in mCachedSettings, and eight of them guard that cache
 * with mConfigGeneration, which updateSettings bumps under a lock on mCachedSettings. Every getter
 * reports its key through ExposedManager.markExposed before looking anything up.
 */
package com.bytedance.i18n.android.feed.settings;

import com.bytedance.i18n.android.feed.settings.config.CommentAndRepostSettings;
import com.bytedance.i18n.android.feed.settings.config.DownloadClickPopLoginSettings;
import com.bytedance.i18n.android.feed.settings.config.FeedCardConsumeRecordConfig;
import com.bytedance.i18n.android.feed.settings.config.FeedCardConsumeRecordSettings;
import com.bytedance.i18n.android.feed.settings.config.FeedCategoryPlayConfig;
import com.bytedance.i18n.android.feed.settings.config.FeedCategoryPlaySettings;
import com.bytedance.i18n.android.feed.settings.config.HeloWhiteListDomainSettings;
import com.bytedance.i18n.android.feed.settings.config.HotTopicToImmersiveSettings;
import com.bytedance.i18n.android.feed.settings.config.ImmersiveFpsPromotionSettings;
import com.bytedance.i18n.android.feed.settings.config.ImmersiveFrameOptSettings;
import com.bytedance.i18n.android.feed.settings.config.JatoActivityGCConfigImpl;
import com.bytedance.i18n.android.feed.settings.config.LaunchOptSetting;
import com.bytedance.i18n.android.feed.settings.config.LowLevelMachineOptRecyclerViewConfig;
import com.bytedance.i18n.android.feed.settings.config.PlaybackListener;
import com.bytedance.i18n.android.feed.settings.config.RepostNewBeeGuideSettings;
import com.bytedance.i18n.android.feed.settings.immersive.ImmersiveVerticalUiConfig;
import com.bytedance.i18n.android.feed.settings.immersive.ImmersiveVerticalUiSettings;
import com.bytedance.i18n.android.feed.settings.preload.FeedVideoPreloadModel;
import com.bytedance.i18n.android.feed.settings.preload.FeedVideoPreloadSettings;
import com.bytedance.i18n.android.feed.settings.preload.NitaPreloadConfig;
import com.bytedance.i18n.android.feed.settings.preload.NitaPreloadSettings;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.feed.config.FeatureConfig;
import com.ss.android.buzz.feed.config.FeedPayloadSettings;
import com.ss.android.buzz.feed.repost.CommentAndRepostConfig;
import com.ss.android.buzz.feed.repost.RepostNewBeeGuideConfig;
import com.ss.android.buzz.section.challenge.AnchorShowCountConfig;
import com.ss.android.buzz.section.challenge.AnchorShowCountSettings;
import com.ss.android.buzz.section.challenge.BubbleShowSettings;
import com.ss.android.buzz.section.challenge.ChallengeBubbleGuideConfig;
import com.ss.android.buzz.section.challenge.ChallengeBubbleGuideSettings;
import com.ss.android.buzz.section.challenge.ChallengeShowBubbleConfig;
import com.ss.android.buzz.section.trends.pk.settings.PkCardOptimizeSettings;
import com.ss.android.buzz.section.trends.pk.settings.TrendsPkSettingConfig;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Each instance owns its own sticky and cached maps, so an answer fixed in one instance is not
 * shared with another instance built over the same storage.
 */
public class IFeedSettings$$Impl implements IFeedSettings {

  /**
   * Compared with the version that SettingsSpHolder recorded under this interface's key. When
   * updateSettings gets null data and the two differ, it reloads settings data from
   * SettingsCacheFactory and records this value, so later null calls take the needsUpdate or
   * migration branches instead.
   */
  public static final int VERSION = -338077737;

  /**
   * One shared Gson instance parses the JSON text of every config-object getter; Gson keeps no
   * per-call state, so concurrent getters can share it.
   */
  public static final Gson GSON = new Gson();

  /**
   * Backing store for every key. It may be null: updateSettings then writes nothing and records no
   * token, and every getter returns its default. The config getters copy it into a local first, so
   * each call works with one reference even if the field is reassigned meanwhile.
   */
  public SettingsStorage mStorage;

  /**
   * Holds the first answer of each sticky getter. Nothing in this class removes an entry, so after
   * a getter has answered, later updateSettings calls change storage but not what that getter
   * returns from this instance. Puts are guarded against null because ConcurrentHashMap rejects
   * null values.
   */
  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

  /**
   * Parsed config objects keyed by settings key, so the stored JSON text is parsed once and then
   * reused until updateSettings removes the key. The map also serves as the lock that pairs the
   * generation bump in updateSettings with the conditional puts in the generation-checked getters.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
  /**
   * Counts invalidation passes in updateSettings. Generation-checked getters read it before
   * touching storage and cache their object only if it is unchanged. Example: a getter reads 4, an
   * update bumps it to 5 and removes the key, and the getter finishes its parse, sees 5 != 4, and
   * returns its object uncached, so the next call reads the new text. volatile makes the first,
   * unlocked read see the latest increment.
   */
  private volatile int mConfigGeneration;

  /**
   * Passed to SettingsMigrationFactory.obtain on every fallback path. create maps each listed
   * settings class, by exact == match, to a new instance built with its no-argument constructor. A
   * subclass or any unlisted class gets null.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> type) {

      // Every call builds a new object, so two fallbacks for the same key give two distinct
      // instances.
      if (type == FeedPayloadSettings.class) {
        return (T) new FeedPayloadSettings();
      }

      if (type == ImmersiveVerticalUiSettings.class) {
        return (T) new ImmersiveVerticalUiSettings();
      }

      if (type == NitaPreloadSettings.class) {
        return (T) new NitaPreloadSettings();
      }

      if (type == HeloWhiteListDomainSettings.class) {
        return (T) new HeloWhiteListDomainSettings();
      }

      if (type == CommentAndRepostSettings.class) {
        return (T) new CommentAndRepostSettings();
      }

      if (type == ImmersiveFpsPromotionSettings.class) {
        return (T) new ImmersiveFpsPromotionSettings();
      }

      if (type == FeedCategoryPlaySettings.class) {
        return (T) new FeedCategoryPlaySettings();
      }

      if (type == HotTopicToImmersiveSettings.class) {
        return (T) new HotTopicToImmersiveSettings();
      }

      if (type == ChallengeBubbleGuideSettings.class) {
        return (T) new ChallengeBubbleGuideSettings();
      }

      if (type == AnchorShowCountSettings.class) {
        return (T) new AnchorShowCountSettings();
      }

      if (type == BubbleShowSettings.class) {
        return (T) new BubbleShowSettings();
      }

      if (type == PkCardOptimizeSettings.class) {
        return (T) new PkCardOptimizeSettings();
      }

      if (type == FeedCardConsumeRecordSettings.class) {
        return (T) new FeedCardConsumeRecordSettings();
      }

      if (type == DownloadClickPopLoginSettings.class) {
        return (T) new DownloadClickPopLoginSettings();
      }

      if (type == RepostNewBeeGuideSettings.class) {
        return (T) new RepostNewBeeGuideSettings();
      }

      if (type == ImmersiveFrameOptSettings.class) {
        return (T) new ImmersiveFrameOptSettings();
      }

      if (type == FeedVideoPreloadSettings.class) {
        return (T) new FeedVideoPreloadSettings();
      }

      // Only the seventeen classes tested above are built. Each belongs to exactly one
      // config-object getter, so adding a getter with a new settings class also needs a branch
      // here.
      return null;
    }
  };

  /**
   * Counts key reads and answers the one-store question in updateSettings. It is set once in the
   * constructor, and no getter checks it for null before calling markExposed.
   */
  public ExposedManager mExposedManager;

  /**
   * Optional error reporter looked up from ServiceManager. Every use checks it for null first, so
   * a missing service only silences reports and never changes a returned value.
   */
  public IEnsure iEnsure;

  /**
   * Writes server settings into storage and drops stale cached objects. Non-null data skips the
   * version logic and goes straight to the write phase. With null data, the code may load data
   * from SettingsCacheFactory, depending on the recorded version, needsUpdate and the one-store
   * migration flag. If no branch loads anything, the call does nothing. Keys absent from the JSON
   * keep their earlier stored values, because nothing here deletes a key.
   */
  @Override
  public void updateSettings(SettingsData settingsData) {
    // The version, token and migration flag for this interface all live in SettingsSpHolder under
    // the same fixed key string, used by every spHolder call below.
    SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
          if (null == settingsData) {
                            // A recorded version that differs from VERSION forces a load from the
                            // cache factory, without consulting needsUpdate.
                            if (VERSION != spHolder.getVersion("feed_app_settings_v2_com.bytedance.i18n.android.feed.settings.IFeedSettings")) {
                            settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                    try {
                        // In one-store mode, the version is recorded only when data was actually
                        // found, so an empty cache leaves the mismatch in place and the next null
                        // call loads again. In the other mode, the version is recorded even when
                        // the load returned null.
                        if (mExposedManager.isUseOneSpForAppSettings()) {
                            if (settingsData != null) {
                                spHolder.setVersion("feed_app_settings_v2_com.bytedance.i18n.android.feed.settings.IFeedSettings", VERSION);
                            }
                        } else {
                            spHolder.setVersion("feed_app_settings_v2_com.bytedance.i18n.android.feed.settings.IFeedSettings", VERSION);
                        }
                    } catch (Throwable e) {
                        // If the mode query throws, the version is still recorded when data was
                        // found, and the failure is reported rather than rethrown, so the write
                        // phase below still runs with the loaded data.
                        if (settingsData != null) {
                            spHolder.setVersion("feed_app_settings_v2_com.bytedance.i18n.android.feed.settings.IFeedSettings", VERSION);
                        }
                        IEnsure iEnsure = this.iEnsure;
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                        }
                    }
                } else if (spHolder.needsUpdate("feed_app_settings_v2_com.bytedance.i18n.android.feed.settings.IFeedSettings", "")) {
                    settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                } else {
                    // Otherwise, data is loaded at most once, for the move to a single shared
                    // store, guarded by the per-key migrated flag.
                    try {
                        if (settingsData == null) {
                            if (mExposedManager.isUseOneSpForAppSettings()) {
                                if (!spHolder.isOneSpMigrated("feed_app_settings_v2_com.bytedance.i18n.android.feed.settings.IFeedSettings")) {
                                    settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                                    // The flag is set even if the load returned null, so this path
                                    // does not retry a missing cache on later calls.
                                    spHolder.markOneSpMigrated("feed_app_settings_v2_com.bytedance.i18n.android.feed.settings.IFeedSettings");
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // A throwing mode query here only skips the migration load; it is reported
                        // and the method continues with null data, which skips the write phase.
                        IEnsure iEnsure = this.iEnsure;
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                        }
                    }
                }
          }
          // Both data and storage are required. With null storage, nothing is written or
          // invalidated and setToken is not reached either.
          if (null != settingsData && mStorage != null) {
        final SettingsStorage storage = this.mStorage;
    // A null app-settings object skips every write and invalidation but still reaches apply and
    // setToken below.
    JSONObject json = settingsData.getAppSettings();
    if (json != null) {

        // Only keys present in the JSON are written. Boolean keys are read through
        // SettingsJsonReader.optBoolean, and the getters check contains before reading, so a key
        // never written keeps yielding the getter's own default.
        if (json.has("enable_lynx_card_height_opt")) {
      storage.putBoolean("enable_lynx_card_height_opt", SettingsJsonReader.optBoolean(json, "enable_lynx_card_height_opt"));
    }

        if (json.has("enable_double_click_dig")) {
      storage.putBoolean("enable_double_click_dig", SettingsJsonReader.optBoolean(json, "enable_double_click_dig"));
    }

        if (json.has("enable_double_click_guide")) {
      storage.putBoolean("enable_double_click_guide", SettingsJsonReader.optBoolean(json, "enable_double_click_guide"));
    }

        if (json.has("enable_vertical_immersive_swipe_guide")) {
      storage.putBoolean("enable_vertical_immersive_swipe_guide", SettingsJsonReader.optBoolean(json, "enable_vertical_immersive_swipe_guide"));
    }

        if (json.has("stop_video_when_login")) {
      storage.putBoolean("stop_video_when_login", SettingsJsonReader.optBoolean(json, "stop_video_when_login"));
    }

        if (json.has("enable_swipe_down_animator")) {
      storage.putBoolean("enable_swipe_down_animator", SettingsJsonReader.optBoolean(json, "enable_swipe_down_animator"));
    }

        if (json.has("video_retry_optimize_config")) {
      storage.putBoolean("video_retry_optimize_config", SettingsJsonReader.optBoolean(json, "video_retry_optimize_config"));
    }

        if (json.has("enable_immersive_payload")) {
      storage.putBoolean("enable_immersive_payload", SettingsJsonReader.optBoolean(json, "enable_immersive_payload"));
    }

        if (json.has("enable_immersive_measure_optimize")) {
      storage.putBoolean("enable_immersive_measure_optimize", SettingsJsonReader.optBoolean(json, "enable_immersive_measure_optimize"));
    }

        if (json.has("is_video_auto_replay")) {
      storage.putBoolean("is_video_auto_replay", SettingsJsonReader.optBoolean(json, "is_video_auto_replay"));
    }

        // String keys carry JSON text for the config getters: JSONObject.optString turns a nested
        // object or array into its JSON text, so {"a":1} is stored as the string {"a":1} and
        // parsed later with Gson. Removing the cached object makes the next getter call re-parse,
        // but a sticky config getter that has already answered keeps returning its old object.
        if (json.has("feed_payload_config")) {
      storage.putString("feed_payload_config", json.optString("feed_payload_config"));
      mCachedSettings.remove("feed_payload_config");
    }

        // This key's cached object is removed again under the lock after apply, because its getter
        // is generation-checked and reads only mCachedSettings and storage.
        if (json.has("immersive_vertical_ui_optimize_config_v2")) {
      storage.putString("immersive_vertical_ui_optimize_config_v2", json.optString("immersive_vertical_ui_optimize_config_v2"));
      mCachedSettings.remove("immersive_vertical_ui_optimize_config_v2");
    }

        if (json.has("enabled_dropped_article")) {
      storage.putBoolean("enabled_dropped_article", SettingsJsonReader.optBoolean(json, "enabled_dropped_article"));
    }

        if (json.has("nita_preload_config")) {
      // nitaPreloadConfig is sticky, so this removal only matters if that getter has not answered
      // yet in this instance.
      storage.putString("nita_preload_config", json.optString("nita_preload_config"));
      mCachedSettings.remove("nita_preload_config");
    }

        if (json.has("enable_immersive_page_state_component")) {
      storage.putBoolean("enable_immersive_page_state_component", SettingsJsonReader.optBoolean(json, "enable_immersive_page_state_component"));
    }

        // Stored as the JSON text of a string list; getHeloWhiteListDomain parses it with a
        // List<String> TypeToken, so ["x","y"] becomes a two-element list.
        if (json.has("helo_white_list_domain")) {
      storage.putString("helo_white_list_domain", json.optString("helo_white_list_domain"));
      mCachedSettings.remove("helo_white_list_domain");
    }

        // A plain string read back by the sticky getActionbarStyleInBR, so there is no parsed
        // object to drop here.
        if (json.has("feed_new_action_bar_style")) {
      storage.putString("feed_new_action_bar_style", json.optString("feed_new_action_bar_style"));
    }

        if (json.has("buzz_thumbnail_load")) {
      storage.putBoolean("buzz_thumbnail_load", SettingsJsonReader.optBoolean(json, "buzz_thumbnail_load"));
    }

        if (json.has("buzz_comment_repost_config")) {
      // Like the other generation-checked keys, this one is removed a second time in the locked
      // block below.
      storage.putString("buzz_comment_repost_config", json.optString("buzz_comment_repost_config"));
      mCachedSettings.remove("buzz_comment_repost_config");
    }

        if (json.has("enable_ugc_share_guide")) {
      storage.putBoolean("enable_ugc_share_guide", SettingsJsonReader.optBoolean(json, "enable_ugc_share_guide"));
    }

        if (json.has("helo_download_share_guide_interval")) {
      // optLong coerces numeric text, so "7000" is stored as 7000, and a value it cannot convert
      // is stored as 0 rather than skipped.
      storage.putLong("helo_download_share_guide_interval", json.optLong("helo_download_share_guide_interval"));
    }

        if (json.has("helo_every_day_no_show_count")) {
      // optInt truncates toward zero, so 2.9 is stored as 2, and a non-numeric value becomes 0.
      storage.putInt("helo_every_day_no_show_count", json.optInt("helo_every_day_no_show_count"));
    }

        // The key is matched exactly as spelled here and in getImmersiveFPSPromotionConfig, so
        // both places must change together.
        if (json.has("immersize_fps_promotion_config")) {
      storage.putString("immersize_fps_promotion_config", json.optString("immersize_fps_promotion_config"));
      mCachedSettings.remove("immersize_fps_promotion_config");
    }

        if (json.has("enable_play_my_best_biterate_video")) {
      storage.putBoolean("enable_play_my_best_biterate_video", SettingsJsonReader.optBoolean(json, "enable_play_my_best_biterate_video"));
    }

        if (json.has("double_click_like_time_gap")) {
      // Read by getDoubleClickLikeTimeGap on every call, so a new value takes effect on the next
      // read.
      storage.putInt("double_click_like_time_gap", json.optInt("double_click_like_time_gap"));
    }

        if (json.has("is_detail_page_media_auto_pause")) {
      storage.putBoolean("is_detail_page_media_auto_pause", SettingsJsonReader.optBoolean(json, "is_detail_page_media_auto_pause"));
    }

        if (json.has("key_video_list_card_more_count")) {
      storage.putInt("key_video_list_card_more_count", json.optInt("key_video_list_card_more_count"));
    }

        if (json.has("is_show_blue_icon_enable")) {
      storage.putBoolean("is_show_blue_icon_enable", SettingsJsonReader.optBoolean(json, "is_show_blue_icon_enable"));
    }

        if (json.has("user_name_length_auto_adjust")) {
      storage.putBoolean("user_name_length_auto_adjust", SettingsJsonReader.optBoolean(json, "user_name_length_auto_adjust"));
    }

        if (json.has("enable_immersive_relation_label_user_new_style")) {
      storage.putBoolean("enable_immersive_relation_label_user_new_style", SettingsJsonReader.optBoolean(json, "enable_immersive_relation_label_user_new_style"));
    }

        if (json.has("fast_comment_gif_enable")) {
      storage.putBoolean("fast_comment_gif_enable", SettingsJsonReader.optBoolean(json, "fast_comment_gif_enable"));
    }

        if (json.has("feed_vertical_immersive_actionbar_new_location")) {
      storage.putBoolean("feed_vertical_immersive_actionbar_new_location", SettingsJsonReader.optBoolean(json, "feed_vertical_immersive_actionbar_new_location"));
    }

        if (json.has("feed_categories_play_config")) {
      // Its getter is generation-checked, so the locked removal below also applies to this key.
      storage.putString("feed_categories_play_config", json.optString("feed_categories_play_config"));
      mCachedSettings.remove("feed_categories_play_config");
    }

        if (json.has("hot_topic_to_immersive_config")) {
      // Parsed by enableHotTopicToImmersiveVerticalConfig, whose sticky entry keeps the first
      // object even after this removal.
      storage.putString("hot_topic_to_immersive_config", json.optString("hot_topic_to_immersive_config"));
      mCachedSettings.remove("hot_topic_to_immersive_config");
    }

        if (json.has("enable_video_entrance_to_refactor_service")) {
      storage.putBoolean("enable_video_entrance_to_refactor_service", SettingsJsonReader.optBoolean(json, "enable_video_entrance_to_refactor_service"));
    }

        if (json.has("enable_repost_video_into_immersive")) {
      storage.putBoolean("enable_repost_video_into_immersive", SettingsJsonReader.optBoolean(json, "enable_repost_video_into_immersive"));
    }

        if (json.has("challenge_bubble_guide_config")) {
      // challengeBubbleGuideConfig is sticky, so this removal matters only until that getter has
      // answered once.
      storage.putString("challenge_bubble_guide_config", json.optString("challenge_bubble_guide_config"));
      mCachedSettings.remove("challenge_bubble_guide_config");
    }

        if (json.has("share_icon_opt")) {
      // Read by the sticky shareIconOpt, so a value written after its first call changes storage
      // but not that getter's answer.
      storage.putInt("share_icon_opt", json.optInt("share_icon_opt"));
    }

        if (json.has("enable_async_send_related_topic_event")) {
      storage.putBoolean("enable_async_send_related_topic_event", SettingsJsonReader.optBoolean(json, "enable_async_send_related_topic_event"));
    }

        if (json.has("enable_preload_related_topic_section_view")) {
      storage.putBoolean("enable_preload_related_topic_section_view", SettingsJsonReader.optBoolean(json, "enable_preload_related_topic_section_view"));
    }

        if (json.has("anchor_show_max_count")) {
      // Parsed by getAnchorShowCountConfig, which is generation-checked and is also invalidated in
      // the locked block.
      storage.putString("anchor_show_max_count", json.optString("anchor_show_max_count"));
      mCachedSettings.remove("anchor_show_max_count");
    }

        if (json.has("enable_show_bubble")) {
      // Parsed by getBubbleShowConfig; this is another of the eight keys removed again under the
      // lock.
      storage.putString("enable_show_bubble", json.optString("enable_show_bubble"));
      mCachedSettings.remove("enable_show_bubble");
    }

        if (json.has("enable_pk_module_new_style")) {
      storage.putBoolean("enable_pk_module_new_style", SettingsJsonReader.optBoolean(json, "enable_pk_module_new_style"));
    }

        if (json.has("show_pk_articles_count")) {
      storage.putInt("show_pk_articles_count", json.optInt("show_pk_articles_count"));
    }

        if (json.has("spicy_trends_pkpost")) {
      // Plain text returned as-is by getPKCardShareButtonText, which reads storage on every call,
      // so there is no parsed object to drop.
      storage.putString("spicy_trends_pkpost", json.optString("spicy_trends_pkpost"));
    }

        if (json.has("pk_card_optimize")) {
      // Parsed by the sticky pkCardOptimizeConfig.
      storage.putString("pk_card_optimize", json.optString("pk_card_optimize"));
      mCachedSettings.remove("pk_card_optimize");
    }

        if (json.has("enable_add_stream_refresh_count_param")) {
      storage.putBoolean("enable_add_stream_refresh_count_param", SettingsJsonReader.optBoolean(json, "enable_add_stream_refresh_count_param"));
    }

        if (json.has("audio_preload_size")) {
      // Read by the sticky getAudioPreloadSize, whose default is 30000 when the key was never
      // written.
      storage.putInt("audio_preload_size", json.optInt("audio_preload_size"));
    }

        if (json.has("feed_consume_card_record_config")) {
      storage.putString("feed_consume_card_record_config", json.optString("feed_consume_card_record_config"));
      // Parsed by the sticky feedCardConsumeRecordConfig.
      mCachedSettings.remove("feed_consume_card_record_config");
    }

        if (json.has("download_click_pop_login_way_v2")) {
      // Parsed by getDownloadClickPopLoginStyleConfig, which is generation-checked, so this key is
      // also removed in the locked block.
      storage.putString("download_click_pop_login_way_v2", json.optString("download_click_pop_login_way_v2"));
      mCachedSettings.remove("download_click_pop_login_way_v2");
    }

        if (json.has("enable_immersive_play_when_scroll")) {
      storage.putBoolean("enable_immersive_play_when_scroll", SettingsJsonReader.optBoolean(json, "enable_immersive_play_when_scroll"));
    }

        if (json.has("immersive_comment_box_style")) {
      storage.putInt("immersive_comment_box_style", json.optInt("immersive_comment_box_style"));
    }

        if (json.has("immersive_topic_entrance_style")) {
      storage.putInt("immersive_topic_entrance_style", json.optInt("immersive_topic_entrance_style"));
    }

        if (json.has("repost_immersive_video_insert_article")) {
      storage.putBoolean("repost_immersive_video_insert_article", SettingsJsonReader.optBoolean(json, "repost_immersive_video_insert_article"));
    }

        if (json.has("repost_newbee_guide_config")) {
      storage.putString("repost_newbee_guide_config", json.optString("repost_newbee_guide_config"));
      // Parsed by the sticky getRepostNewBeeGuideConfig.
      mCachedSettings.remove("repost_newbee_guide_config");
    }

        if (json.has("enable_show_weaken_bottom_bar_style")) {
      storage.putBoolean("enable_show_weaken_bottom_bar_style", SettingsJsonReader.optBoolean(json, "enable_show_weaken_bottom_bar_style"));
    }

        if (json.has("immersive_frame_opt")) {
      // Parsed by the generation-checked getImmersiveFrameOpt, so the locked block removes it
      // again after apply.
      storage.putString("immersive_frame_opt", json.optString("immersive_frame_opt"));
      mCachedSettings.remove("immersive_frame_opt");
    }

        if (json.has("feed_video_preload_model")) {
      // Parsed by the sticky getFeedVideoPreloadModel.
      storage.putString("feed_video_preload_model", json.optString("feed_video_preload_model"));
      mCachedSettings.remove("feed_video_preload_model");
    }

        if (json.has("enable_show_trends_comment_with_background_style")) {
      storage.putBoolean("enable_show_trends_comment_with_background_style", SettingsJsonReader.optBoolean(json, "enable_show_trends_comment_with_background_style"));
    }

        if (json.has("enable_use_god_comment_style_show_trends_comment")) {
      storage.putBoolean("enable_use_god_comment_style_show_trends_comment", SettingsJsonReader.optBoolean(json, "enable_use_god_comment_style_show_trends_comment"));
    }

        if (json.has("trends_comment_max_lines")) {
      // Read by the sticky getTrendsCommentMaxLines, default 3.
      storage.putInt("trends_comment_max_lines", json.optInt("trends_comment_max_lines"));
    }

        if (json.has("enable_show_bottom_tab_immersive")) {
      storage.putBoolean("enable_show_bottom_tab_immersive", SettingsJsonReader.optBoolean(json, "enable_show_bottom_tab_immersive"));
    }

        if (json.has("enable_show_status_bar_in_immersive")) {
      storage.putBoolean("enable_show_status_bar_in_immersive", SettingsJsonReader.optBoolean(json, "enable_show_status_bar_in_immersive"));
    }

        if (json.has("dynamic_sticker_need_send_event")) {
      storage.putBoolean("dynamic_sticker_need_send_event", SettingsJsonReader.optBoolean(json, "dynamic_sticker_need_send_event"));
    }
    }

          // apply runs whenever data and storage exist, even without app-settings JSON, and the
          // locked invalidation below runs only after apply returns.
          storage.apply();
          if (json != null) {
            // Bumping the generation and removing keys in one block under the same lock as the
            // getters' check-and-put means a getter's put lands either before this block, and is
            // then removed, or after it, and is then skipped because the generation changed.
            synchronized (mCachedSettings) {
              mConfigGeneration++;
              // These are exactly the keys of the eight generation-checked getters; a new getter
              // of that kind needs a matching removal here.
              if (json.has("immersive_vertical_ui_optimize_config_v2")) {
                mCachedSettings.remove("immersive_vertical_ui_optimize_config_v2");
              }
              if (json.has("buzz_comment_repost_config")) {
                mCachedSettings.remove("buzz_comment_repost_config");
              }
              if (json.has("immersize_fps_promotion_config")) {
                mCachedSettings.remove("immersize_fps_promotion_config");
              }
              if (json.has("feed_categories_play_config")) {
                mCachedSettings.remove("feed_categories_play_config");
              }
              if (json.has("anchor_show_max_count")) {
                mCachedSettings.remove("anchor_show_max_count");
              }
              if (json.has("enable_show_bubble")) {
                mCachedSettings.remove("enable_show_bubble");
              }
              if (json.has("download_click_pop_login_way_v2")) {
                mCachedSettings.remove("download_click_pop_login_way_v2");
              }
              if (json.has("immersive_frame_opt")) {
                mCachedSettings.remove("immersive_frame_opt");
              }
            }
          }
        // The token is recorded after the writes, whether or not the JSON was present, and only
        // when storage was non-null, since this line sits inside that check.
        spHolder.setToken("feed_app_settings_v2_com.bytedance.i18n.android.feed.settings.IFeedSettings", settingsData.getToken());
          }
  }

  /**
   * Plain getter: it reads storage on every call, so a value written by updateSettings is seen at
   * once, and it returns false when the key or storage is absent.
   */
  @Override
  public boolean asyncSendRelatedTopicEvent() {
    // The read is reported before the lookup, so it is counted even when the default is returned.
    mExposedManager.markExposed("enable_async_send_related_topic_event");

    if (mStorage != null) {
      if (mStorage.contains("enable_async_send_related_topic_event")) {
        return mStorage.getBoolean("enable_async_send_related_topic_event");
      }
    }

    return false;
  }

  /**
   * Defaults to true, so an absent key or a null storage turns this on.
   */
  @Override
  public boolean dynamicStickerNeedSendEvent() {
    mExposedManager.markExposed("dynamic_sticker_need_send_event");

    if (mStorage != null) {
      if (mStorage.contains("dynamic_sticker_need_send_event")) {
        return mStorage.getBoolean("dynamic_sticker_need_send_event");
      }
    }

    return true;
  }

  @Override
  public boolean enableDoubleClickGuide() {
    mExposedManager.markExposed("enable_double_click_guide");

    if (mStorage != null) {
      if (mStorage.contains("enable_double_click_guide")) {
        return mStorage.getBoolean("enable_double_click_guide");
      }
    }

    return false;
  }

  /**
   * The key is enable_immersive_payload, which differs from the method name, so a rename must keep
   * the key string used in updateSettings.
   */
  @Override
  public boolean enableImmersiveFeedPayload() {
    mExposedManager.markExposed("enable_immersive_payload");

    if (mStorage != null) {
      if (mStorage.contains("enable_immersive_payload")) {
        return mStorage.getBoolean("enable_immersive_payload");
      }
    }

    return false;
  }

  /**
   * Plain getter over enable_immersive_measure_optimize; false until the server sends the key.
   */
  @Override
  public boolean enableImmersiveMeasureOpt() {
    mExposedManager.markExposed("enable_immersive_measure_optimize");

    if (mStorage != null) {
      if (mStorage.contains("enable_immersive_measure_optimize")) {
        return mStorage.getBoolean("enable_immersive_measure_optimize");
      }
    }

    return false;
  }

  /**
   * The key uses user_new_style while the method says UseNewStyle; only the key string links it to
   * updateSettings.
   */
  @Override
  public boolean enableImmersiveRelationLabelUseNewStyle() {
    mExposedManager.markExposed("enable_immersive_relation_label_user_new_style");

    if (mStorage != null) {
      if (mStorage.contains("enable_immersive_relation_label_user_new_style")) {
        return mStorage.getBoolean("enable_immersive_relation_label_user_new_style");
      }
    }

    return false;
  }

  /**
   * Reads enable_vertical_immersive_swipe_guide, defaulting to false.
   */
  @Override
  public boolean enableImmersiveSwipeGuide() {
    mExposedManager.markExposed("enable_vertical_immersive_swipe_guide");

    if (mStorage != null) {
      if (mStorage.contains("enable_vertical_immersive_swipe_guide")) {
        return mStorage.getBoolean("enable_vertical_immersive_swipe_guide");
      }
    }

    return false;
  }

  /**
   * Plain getter; false when the key is missing, so the feature stays off until it is sent.
   */
  @Override
  public boolean enablePreloadRelatedTopicSectionView() {
    mExposedManager.markExposed("enable_preload_related_topic_section_view");

    if (mStorage != null) {
      if (mStorage.contains("enable_preload_related_topic_section_view")) {
        return mStorage.getBoolean("enable_preload_related_topic_section_view");
      }
    }

    return false;
  }

  /**
   * Reads enable_swipe_down_animator on each call; false by default.
   */
  @Override
  public boolean enableSwipeDownAnimator() {
    mExposedManager.markExposed("enable_swipe_down_animator");

    if (mStorage != null) {
      if (mStorage.contains("enable_swipe_down_animator")) {
        return mStorage.getBoolean("enable_swipe_down_animator");
      }
    }

    return false;
  }

  /**
   * Reads enabled_dropped_article on each call; false by default.
   */
  @Override
  public boolean enabledDroppedArticle() {
    mExposedManager.markExposed("enabled_dropped_article");

    if (mStorage != null) {
      if (mStorage.contains("enabled_dropped_article")) {
        return mStorage.getBoolean("enabled_dropped_article");
      }
    }

    return false;
  }

  /**
   * Reads fast_comment_gif_enable on each call; false by default.
   */
  @Override
  public boolean fastCommentGifEnable() {
    mExposedManager.markExposed("fast_comment_gif_enable");

    if (mStorage != null) {
      if (mStorage.contains("fast_comment_gif_enable")) {
        return mStorage.getBoolean("fast_comment_gif_enable");
      }
    }

    return false;
  }

  /**
   * The key is buzz_thumbnail_load, not a name built from the method; false by default.
   */
  @Override
  public boolean getBuzzThumbnailEnable() {
    mExposedManager.markExposed("buzz_thumbnail_load");

    if (mStorage != null) {
      if (mStorage.contains("buzz_thumbnail_load")) {
        return mStorage.getBoolean("buzz_thumbnail_load");
      }
    }

    return false;
  }

  /**
   * Returns the stored int or 100. Example: the server sends 250, updateSettings stores 250, and
   * the next call returns 250 with no restart needed.
   */
  @Override
  public int getDoubleClickLikeTimeGap() {
    mExposedManager.markExposed("double_click_like_time_gap");

    if (mStorage != null) {
      if (mStorage.contains("double_click_like_time_gap")) {
        return mStorage.getInt("double_click_like_time_gap");
      }
    }

    return 100;
  }

  /**
   * Long-valued key stored with putLong, so it must be read with getLong; 5000 when absent.
   */
  @Override
  public long getDownloadShareGuideInterval() {
    mExposedManager.markExposed("helo_download_share_guide_interval");

    if (mStorage != null) {
      if (mStorage.contains("helo_download_share_guide_interval")) {
        return mStorage.getLong("helo_download_share_guide_interval");
      }
    }

    return 5000;
  }

  /**
   * Returns the stored count or 2 when the key or storage is missing.
   */
  @Override
  public int getEveryDayNoShowCount() {
    mExposedManager.markExposed("helo_every_day_no_show_count");

    if (mStorage != null) {
      if (mStorage.contains("helo_every_day_no_show_count")) {
        return mStorage.getInt("helo_every_day_no_show_count");
      }
    }

    return 2;
  }

  /**
   * One of the few flags that default to true: with no stored value, this returns true.
   */
  @Override
  public boolean getIsDetailPageMediaAutoPause() {
    mExposedManager.markExposed("is_detail_page_media_auto_pause");

    if (mStorage != null) {
      if (mStorage.contains("is_detail_page_media_auto_pause")) {
        return mStorage.getBoolean("is_detail_page_media_auto_pause");
      }
    }

    return true;
  }

  /**
   * The key spells biterate; the method name does not show it. False by default.
   */
  @Override
  public boolean getIsEnableMyBestVideo() {
    mExposedManager.markExposed("enable_play_my_best_biterate_video");

    if (mStorage != null) {
      if (mStorage.contains("enable_play_my_best_biterate_video")) {
        return mStorage.getBoolean("enable_play_my_best_biterate_video");
      }
    }

    return false;
  }

  /**
   * Returns stored text as-is, with no JSON parsing, or the fixed English phrase when the key is
   * absent.
   */
  @Override
  public String getPKCardShareButtonText() {
    mExposedManager.markExposed("spicy_trends_pkpost");

    if (mStorage != null) {
      if (mStorage.contains("spicy_trends_pkpost")) {
        return mStorage.getString("spicy_trends_pkpost");
      }
    }

    return "Post my opinion";
  }

  /**
   * Reads enable_ugc_share_guide on each call; false by default.
   */
  @Override
  public boolean getUgcShareGuideEnable() {
    mExposedManager.markExposed("enable_ugc_share_guide");

    if (mStorage != null) {
      if (mStorage.contains("enable_ugc_share_guide")) {
        return mStorage.getBoolean("enable_ugc_share_guide");
      }
    }

    return false;
  }

  /**
   * The key carries a key_ prefix; the getter returns 3 when it is missing.
   */
  @Override
  public int getVideoListCardMoreCount() {
    mExposedManager.markExposed("key_video_list_card_more_count");

    if (mStorage != null) {
      if (mStorage.contains("key_video_list_card_more_count")) {
        return mStorage.getInt("key_video_list_card_more_count");
      }
    }

    return 3;
  }

  /**
   * Despite config in its key name, this is a boolean written with optBoolean; false by default.
   */
  @Override
  public boolean isOptimizeVideoRetry() {
    mExposedManager.markExposed("video_retry_optimize_config");

    if (mStorage != null) {
      if (mStorage.contains("video_retry_optimize_config")) {
        return mStorage.getBoolean("video_retry_optimize_config");
      }
    }

    return false;
  }

  /**
   * Reads is_show_blue_icon_enable on each call; false by default.
   */
  @Override
  public boolean isShowBlueIconEnable() {
    mExposedManager.markExposed("is_show_blue_icon_enable");

    if (mStorage != null) {
      if (mStorage.contains("is_show_blue_icon_enable")) {
        return mStorage.getBoolean("is_show_blue_icon_enable");
      }
    }

    return false;
  }

  /**
   * Reads feed_vertical_immersive_actionbar_new_location; false by default.
   */
  @Override
  public boolean isVerticalImmersiveActionbarNewLocation() {
    mExposedManager.markExposed("feed_vertical_immersive_actionbar_new_location");

    if (mStorage != null) {
      if (mStorage.contains("feed_vertical_immersive_actionbar_new_location")) {
        return mStorage.getBoolean("feed_vertical_immersive_actionbar_new_location");
      }
    }

    return false;
  }

  /**
   * Reads is_video_auto_replay on each call; false by default.
   */
  @Override
  public boolean isVideoAutoReplay() {
    mExposedManager.markExposed("is_video_auto_replay");

    if (mStorage != null) {
      if (mStorage.contains("is_video_auto_replay")) {
        return mStorage.getBoolean("is_video_auto_replay");
      }
    }

    return false;
  }

  /**
   * Reads stop_video_when_login on each call; false by default.
   */
  @Override
  public boolean shouldStopVideoWhenLogin() {
    mExposedManager.markExposed("stop_video_when_login");

    if (mStorage != null) {
      if (mStorage.contains("stop_video_when_login")) {
        return mStorage.getBoolean("stop_video_when_login");
      }
    }

    return false;
  }

  /**
   * Reads user_name_length_auto_adjust on each call; false by default.
   */
  @Override
  public boolean userNameLengthAutoAdjust() {
    mExposedManager.markExposed("user_name_length_auto_adjust");

    if (mStorage != null) {
      if (mStorage.contains("user_name_length_auto_adjust")) {
        return mStorage.getBoolean("user_name_length_auto_adjust");
      }
    }

    return false;
  }

  /**
   * Sticky getter: the first call decides the answer for this instance, from storage or the
   * default of true, and later calls return it from mStickySettings. Example: storage holds false,
   * so the first call returns false and keeps it; a later updateSettings writing true changes
   * storage, but this getter still returns false.
   */
  @Override
  public boolean enableAddStreamRefreshCountParam() {
    mExposedManager.markExposed("enable_add_stream_refresh_count_param");

    boolean value;
    // The cast unboxes the Boolean put below, and only non-null values are ever put, so this never
    // unboxes null.
    if (mStickySettings.containsKey("enable_add_stream_refresh_count_param")) {
      return (boolean)mStickySettings.get("enable_add_stream_refresh_count_param");
    }
    if (mStorage != null) {
      if (mStorage.contains("enable_add_stream_refresh_count_param")) {
        value = mStorage.getBoolean("enable_add_stream_refresh_count_param");
      } else {
        value = true;
      }
    } else {
      value = true;
    }
    // The default is remembered too, so a key written by a later update is not seen by this
    // instance.
    mStickySettings.put("enable_add_stream_refresh_count_param", value);
    return value;
  }

  /**
   * Sticky; false when unset, and fixed after the first call.
   */
  @Override
  public boolean enableDoubleClickDig() {
    mExposedManager.markExposed("enable_double_click_dig");

    boolean value;
    if (mStickySettings.containsKey("enable_double_click_dig")) {
      return (boolean)mStickySettings.get("enable_double_click_dig");
    }
    if (mStorage != null) {
      if (mStorage.contains("enable_double_click_dig")) {
        value = mStorage.getBoolean("enable_double_click_dig");
      } else {
        value = false;
      }
    } else {
      value = false;
    }
    mStickySettings.put("enable_double_click_dig", value);
    return value;
  }

  /**
   * Sticky over enable_immersive_page_state_component; false when unset.
   */
  @Override
  public boolean enableImmersivePageState() {
    mExposedManager.markExposed("enable_immersive_page_state_component");

    boolean value;
    if (mStickySettings.containsKey("enable_immersive_page_state_component")) {
      return (boolean)mStickySettings.get("enable_immersive_page_state_component");
    }
    if (mStorage != null) {
      if (mStorage.contains("enable_immersive_page_state_component")) {
        value = mStorage.getBoolean("enable_immersive_page_state_component");
      } else {
        value = false;
      }
    } else {
      value = false;
    }
    mStickySettings.put("enable_immersive_page_state_component", value);
    return value;
  }

  /**
   * Sticky over enable_lynx_card_height_opt; false when unset.
   */
  @Override
  public boolean enableLynxCardHeightOPT() {
    mExposedManager.markExposed("enable_lynx_card_height_opt");

    boolean value;
    if (mStickySettings.containsKey("enable_lynx_card_height_opt")) {
      return (boolean)mStickySettings.get("enable_lynx_card_height_opt");
    }
    if (mStorage != null) {
      if (mStorage.contains("enable_lynx_card_height_opt")) {
        value = mStorage.getBoolean("enable_lynx_card_height_opt");
      } else {
        value = false;
      }
    } else {
      value = false;
    }
    mStickySettings.put("enable_lynx_card_height_opt", value);
    return value;
  }

  /**
   * Sticky over enable_pk_module_new_style; false when unset.
   */
  @Override
  public boolean enablePKModuleNewStyle() {
    mExposedManager.markExposed("enable_pk_module_new_style");

    boolean value;
    if (mStickySettings.containsKey("enable_pk_module_new_style")) {
      return (boolean)mStickySettings.get("enable_pk_module_new_style");
    }
    if (mStorage != null) {
      if (mStorage.contains("enable_pk_module_new_style")) {
        value = mStorage.getBoolean("enable_pk_module_new_style");
      } else {
        value = false;
      }
    } else {
      value = false;
    }
    mStickySettings.put("enable_pk_module_new_style", value);
    return value;
  }

  /**
   * Sticky over enable_immersive_play_when_scroll, whose key adds immersive; false when unset.
   */
  @Override
  public boolean enablePlayWhenScroll() {
    mExposedManager.markExposed("enable_immersive_play_when_scroll");

    boolean value;
    if (mStickySettings.containsKey("enable_immersive_play_when_scroll")) {
      return (boolean)mStickySettings.get("enable_immersive_play_when_scroll");
    }
    if (mStorage != null) {
      if (mStorage.contains("enable_immersive_play_when_scroll")) {
        value = mStorage.getBoolean("enable_immersive_play_when_scroll");
      } else {
        value = false;
      }
    } else {
      value = false;
    }
    mStickySettings.put("enable_immersive_play_when_scroll", value);
    return value;
  }

  /**
   * Sticky; false when unset.
   */
  @Override
  public boolean enableRepostVideoIntoImmersive() {
    mExposedManager.markExposed("enable_repost_video_into_immersive");

    boolean value;
    if (mStickySettings.containsKey("enable_repost_video_into_immersive")) {
      return (boolean)mStickySettings.get("enable_repost_video_into_immersive");
    }
    if (mStorage != null) {
      if (mStorage.contains("enable_repost_video_into_immersive")) {
        value = mStorage.getBoolean("enable_repost_video_into_immersive");
      } else {
        value = false;
      }
    } else {
      value = false;
    }
    mStickySettings.put("enable_repost_video_into_immersive", value);
    return value;
  }

  /**
   * Sticky; false when unset, so a later server change applies only to a new instance.
   */
  @Override
  public boolean enableShowBottomTabImmersive() {
    mExposedManager.markExposed("enable_show_bottom_tab_immersive");

    boolean value;
    if (mStickySettings.containsKey("enable_show_bottom_tab_immersive")) {
      return (boolean)mStickySettings.get("enable_show_bottom_tab_immersive");
    }
    if (mStorage != null) {
      if (mStorage.contains("enable_show_bottom_tab_immersive")) {
        value = mStorage.getBoolean("enable_show_bottom_tab_immersive");
      } else {
        value = false;
      }
    } else {
      value = false;
    }
    mStickySettings.put("enable_show_bottom_tab_immersive", value);
    return value;
  }

  /**
   * Sticky; false when unset.
   */
  @Override
  public boolean enableShowStatusBarInImmersive() {
    mExposedManager.markExposed("enable_show_status_bar_in_immersive");

    boolean value;
    if (mStickySettings.containsKey("enable_show_status_bar_in_immersive")) {
      return (boolean)mStickySettings.get("enable_show_status_bar_in_immersive");
    }
    if (mStorage != null) {
      if (mStorage.contains("enable_show_status_bar_in_immersive")) {
        value = mStorage.getBoolean("enable_show_status_bar_in_immersive");
      } else {
        value = false;
      }
    } else {
      value = false;
    }
    mStickySettings.put("enable_show_status_bar_in_immersive", value);
    return value;
  }

  /**
   * Sticky over enable_show_trends_comment_with_background_style; false when unset.
   */
  @Override
  public boolean enableShowTrendsCommentWithBackground() {
    mExposedManager.markExposed("enable_show_trends_comment_with_background_style");

    boolean value;
    if (mStickySettings.containsKey("enable_show_trends_comment_with_background_style")) {
      return (boolean)mStickySettings.get("enable_show_trends_comment_with_background_style");
    }
    if (mStorage != null) {
      if (mStorage.contains("enable_show_trends_comment_with_background_style")) {
        value = mStorage.getBoolean("enable_show_trends_comment_with_background_style");
      } else {
        value = false;
      }
    } else {
      value = false;
    }
    mStickySettings.put("enable_show_trends_comment_with_background_style", value);
    return value;
  }

  /**
   * Sticky over enable_use_god_comment_style_show_trends_comment; false when unset.
   */
  @Override
  public boolean enableUseGodCommentShowTrendsComment() {
    mExposedManager.markExposed("enable_use_god_comment_style_show_trends_comment");

    boolean value;
    if (mStickySettings.containsKey("enable_use_god_comment_style_show_trends_comment")) {
      return (boolean)mStickySettings.get("enable_use_god_comment_style_show_trends_comment");
    }
    if (mStorage != null) {
      if (mStorage.contains("enable_use_god_comment_style_show_trends_comment")) {
        value = mStorage.getBoolean("enable_use_god_comment_style_show_trends_comment");
      } else {
        value = false;
      }
    } else {
      value = false;
    }
    mStickySettings.put("enable_use_god_comment_style_show_trends_comment", value);
    return value;
  }

  /**
   * Sticky; false when unset.
   */
  @Override
  public boolean enableVideoEntranceToRefactorService() {
    mExposedManager.markExposed("enable_video_entrance_to_refactor_service");

    boolean value;
    if (mStickySettings.containsKey("enable_video_entrance_to_refactor_service")) {
      return (boolean)mStickySettings.get("enable_video_entrance_to_refactor_service");
    }
    if (mStorage != null) {
      if (mStorage.contains("enable_video_entrance_to_refactor_service")) {
        value = mStorage.getBoolean("enable_video_entrance_to_refactor_service");
      } else {
        value = false;
      }
    } else {
      value = false;
    }
    mStickySettings.put("enable_video_entrance_to_refactor_service", value);
    return value;
  }

  /**
   * Sticky string getter with default item_num_4, read through getString from the plain text that
   * updateSettings stored.
   */
  @Override
  public String getActionbarStyleInBR() {
    mExposedManager.markExposed("feed_new_action_bar_style");

    String value;
    if (mStickySettings.containsKey("feed_new_action_bar_style")) {
      return (String)mStickySettings.get("feed_new_action_bar_style");
    }
    if (mStorage != null) {
      if (mStorage.contains("feed_new_action_bar_style")) {
        value = mStorage.getString("feed_new_action_bar_style");
      } else {
        value = "item_num_4";
      }
    } else {
      value = "item_num_4";
    }
    // A null from storage is returned without being remembered, because ConcurrentHashMap cannot
    // hold null, so the next call reads storage again instead of the sticky map.
    if (value == null) {
            return value;
    }
    mStickySettings.put("feed_new_action_bar_style", value);
    return value;
  }

  /**
   * Sticky int: the stored value or 30000 is fixed on the first call.
   */
  @Override
  public int getAudioPreloadSize() {
    mExposedManager.markExposed("audio_preload_size");

    int value;
    if (mStickySettings.containsKey("audio_preload_size")) {
      // The cast unboxes the Integer put below, which is never null.
      return (int)mStickySettings.get("audio_preload_size");
    }
    if (mStorage != null) {
      if (mStorage.contains("audio_preload_size")) {
        value = mStorage.getInt("audio_preload_size");
      } else {
        value = 30000;
      }
    } else {
      value = 30000;
    }
    mStickySettings.put("audio_preload_size", value);
    return value;
  }

  /**
   * Returns a boolean despite its name, read from enable_show_weaken_bottom_bar_style; sticky,
   * false when unset.
   */
  @Override
  public boolean getBottomBarStyle() {
    mExposedManager.markExposed("enable_show_weaken_bottom_bar_style");

    boolean value;
    if (mStickySettings.containsKey("enable_show_weaken_bottom_bar_style")) {
      return (boolean)mStickySettings.get("enable_show_weaken_bottom_bar_style");
    }
    if (mStorage != null) {
      if (mStorage.contains("enable_show_weaken_bottom_bar_style")) {
        value = mStorage.getBoolean("enable_show_weaken_bottom_bar_style");
      } else {
        value = false;
      }
    } else {
      value = false;
    }
    mStickySettings.put("enable_show_weaken_bottom_bar_style", value);
    return value;
  }

  /**
   * Sticky over repost_immersive_video_insert_article; false when unset.
   */
  @Override
  public boolean getEnableImmersiveRepostInsert() {
    mExposedManager.markExposed("repost_immersive_video_insert_article");

    boolean value;
    if (mStickySettings.containsKey("repost_immersive_video_insert_article")) {
      return (boolean)mStickySettings.get("repost_immersive_video_insert_article");
    }
    if (mStorage != null) {
      if (mStorage.contains("repost_immersive_video_insert_article")) {
        value = mStorage.getBoolean("repost_immersive_video_insert_article");
      } else {
        value = false;
      }
    } else {
      value = false;
    }
    mStickySettings.put("repost_immersive_video_insert_article", value);
    return value;
  }

  /**
   * Sticky int with default 1 when the key or storage is missing.
   */
  @Override
  public int getImmersiveCommentBoxStyle() {
    mExposedManager.markExposed("immersive_comment_box_style");

    int value;
    if (mStickySettings.containsKey("immersive_comment_box_style")) {
      return (int)mStickySettings.get("immersive_comment_box_style");
    }
    if (mStorage != null) {
      if (mStorage.contains("immersive_comment_box_style")) {
        value = mStorage.getInt("immersive_comment_box_style");
      } else {
        value = 1;
      }
    } else {
      value = 1;
    }
    mStickySettings.put("immersive_comment_box_style", value);
    return value;
  }

  /**
   * Sticky int with default 0.
   */
  @Override
  public int getImmersiveTopicEntranceStyle() {
    mExposedManager.markExposed("immersive_topic_entrance_style");

    int value;
    if (mStickySettings.containsKey("immersive_topic_entrance_style")) {
      return (int)mStickySettings.get("immersive_topic_entrance_style");
    }
    if (mStorage != null) {
      if (mStorage.contains("immersive_topic_entrance_style")) {
        value = mStorage.getInt("immersive_topic_entrance_style");
      } else {
        value = 0;
      }
    } else {
      value = 0;
    }
    mStickySettings.put("immersive_topic_entrance_style", value);
    return value;
  }

  /**
   * Sticky int with default 1.
   */
  @Override
  public int getShowPKArticlesCount() {
    mExposedManager.markExposed("show_pk_articles_count");

    int value;
    if (mStickySettings.containsKey("show_pk_articles_count")) {
      return (int)mStickySettings.get("show_pk_articles_count");
    }
    if (mStorage != null) {
      if (mStorage.contains("show_pk_articles_count")) {
        value = mStorage.getInt("show_pk_articles_count");
      } else {
        value = 1;
      }
    } else {
      value = 1;
    }
    mStickySettings.put("show_pk_articles_count", value);
    return value;
  }

  /**
   * Sticky int with default 3; a value stored as 2.9 reads back as 2, because updateSettings
   * truncates it with optInt.
   */
  @Override
  public int getTrendsCommentMaxLines() {
    mExposedManager.markExposed("trends_comment_max_lines");

    int value;
    if (mStickySettings.containsKey("trends_comment_max_lines")) {
      return (int)mStickySettings.get("trends_comment_max_lines");
    }
    if (mStorage != null) {
      if (mStorage.contains("trends_comment_max_lines")) {
        value = mStorage.getInt("trends_comment_max_lines");
      } else {
        value = 3;
      }
    } else {
      value = 3;
    }
    mStickySettings.put("trends_comment_max_lines", value);
    return value;
  }

  /**
   * Sticky int with default 0.
   */
  @Override
  public int shareIconOpt() {
    mExposedManager.markExposed("share_icon_opt");

    int value;
    if (mStickySettings.containsKey("share_icon_opt")) {
      return (int)mStickySettings.get("share_icon_opt");
    }
    if (mStorage != null) {
      if (mStorage.contains("share_icon_opt")) {
        value = mStorage.getInt("share_icon_opt");
      } else {
        value = 0;
      }
    } else {
      value = 0;
    }
    mStickySettings.put("share_icon_opt", value);
    return value;
  }

  /**
   * Resolves in order: the sticky entry, the parsed-object cache, the stored JSON text via Gson,
   * and finally a default built through SettingsMigrationFactory from
   * ChallengeBubbleGuideSettings. The result goes into both maps, so this instance keeps returning
   * the same object even after updateSettings removes the cached copy.
   */
  @SuppressWarnings("unchecked")
  @Override
  public ChallengeBubbleGuideConfig challengeBubbleGuideConfig() {
    mExposedManager.markExposed("challenge_bubble_guide_config");

    ChallengeBubbleGuideConfig value;
    if (mStickySettings.containsKey("challenge_bubble_guide_config")) {
      return (ChallengeBubbleGuideConfig)mStickySettings.get("challenge_bubble_guide_config");
    }
    // An updateSettings call may remove the entry between containsKey and get, so get can return
    // null; that case falls back to a default and is reported.
    if (mCachedSettings.containsKey("challenge_bubble_guide_config")) {
      value = (ChallengeBubbleGuideConfig) mCachedSettings.get("challenge_bubble_guide_config");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(ChallengeBubbleGuideSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null challenge_bubble_guide_config");
        }
      }
    } else {
      SettingsStorage storage = mStorage;
      if (storage != null) {
        if (storage.contains("challenge_bubble_guide_config")) {
          String json = storage.getString("challenge_bubble_guide_config");
          try {
            // The TypeToken gives Gson the target type. Empty stored text makes Gson return null,
            // which the check below replaces with a default, and malformed text throws and is
            // caught here.
            value = (ChallengeBubbleGuideConfig) GSON.fromJson(json, new TypeToken<ChallengeBubbleGuideConfig>() {}.getType());
          } catch (Exception e) {
            // A parse failure yields a default object and a report carrying the offending text;
            // the default is then cached, so the bad text is not parsed again until updateSettings
            // drops the key.
            value = SettingsMigrationFactory.obtain(ChallengeBubbleGuideSettings.class, mInstanceCreator).create();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          // No stored key means the server never sent one, so the default is built and cached like
          // a parsed value.
          value = SettingsMigrationFactory.obtain(ChallengeBubbleGuideSettings.class, mInstanceCreator).create();
        }
      } else {
        value = SettingsMigrationFactory.obtain(ChallengeBubbleGuideSettings.class, mInstanceCreator).create();
      }
      // Only a non-null object enters mCachedSettings. A null one, such as from empty text, is
      // replaced by an uncached default, though the sticky put below still fixes that default for
      // this instance.
      if (value != null) {
        mCachedSettings.put("challenge_bubble_guide_config", value);
      } else {
        value = SettingsMigrationFactory.obtain(ChallengeBubbleGuideSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = challenge_bubble_guide_config");
        }
      }
    }
    // Guarded because ConcurrentHashMap rejects null values.
    if (value != null) {
      mStickySettings.put("challenge_bubble_guide_config", value);
    }

    return value;
  }

  /**
   * Same four-step resolution as challengeBubbleGuideConfig, parsing the
   * hot_topic_to_immersive_config text and falling back to an object built from
   * HotTopicToImmersiveSettings.
   */
  @SuppressWarnings("unchecked")
  @Override
  public JatoActivityGCConfigImpl enableHotTopicToImmersiveVerticalConfig() {
    mExposedManager.markExposed("hot_topic_to_immersive_config");

    JatoActivityGCConfigImpl value;
    if (mStickySettings.containsKey("hot_topic_to_immersive_config")) {
      return (JatoActivityGCConfigImpl)mStickySettings.get("hot_topic_to_immersive_config");
    }
    // A concurrent removal between containsKey and get lands here as null and is replaced with a
    // default.
    if (mCachedSettings.containsKey("hot_topic_to_immersive_config")) {
      value = (JatoActivityGCConfigImpl) mCachedSettings.get("hot_topic_to_immersive_config");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(HotTopicToImmersiveSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null hot_topic_to_immersive_config");
        }
      }
    } else {
      SettingsStorage storage = mStorage;
      if (storage != null) {
        if (storage.contains("hot_topic_to_immersive_config")) {
          String json = storage.getString("hot_topic_to_immersive_config");
          try {
            // Gson builds the object from the stored text; an exception or null result leads to
            // the HotTopicToImmersiveSettings default.
            value = (JatoActivityGCConfigImpl) GSON.fromJson(json, new TypeToken<JatoActivityGCConfigImpl>() {}.getType());
          } catch (Exception e) {
            value = SettingsMigrationFactory.obtain(HotTopicToImmersiveSettings.class, mInstanceCreator).create();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          value = SettingsMigrationFactory.obtain(HotTopicToImmersiveSettings.class, mInstanceCreator).create();
        }
      } else {
        value = SettingsMigrationFactory.obtain(HotTopicToImmersiveSettings.class, mInstanceCreator).create();
      }
      if (value != null) {
        mCachedSettings.put("hot_topic_to_immersive_config", value);
      } else {
        value = SettingsMigrationFactory.obtain(HotTopicToImmersiveSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = hot_topic_to_immersive_config");
        }
      }
    }
    // Once stored here, later updates no longer reach this getter in this instance.
    if (value != null) {
      mStickySettings.put("hot_topic_to_immersive_config", value);
    }

    return value;
  }

  /**
   * Sticky config getter for feed_consume_card_record_config, with FeedCardConsumeRecordSettings
   * supplying the default.
   */
  @SuppressWarnings("unchecked")
  @Override
  public FeedCardConsumeRecordConfig feedCardConsumeRecordConfig() {
    mExposedManager.markExposed("feed_consume_card_record_config");

    FeedCardConsumeRecordConfig value;
    if (mStickySettings.containsKey("feed_consume_card_record_config")) {
      return (FeedCardConsumeRecordConfig)mStickySettings.get("feed_consume_card_record_config");
    }
    if (mCachedSettings.containsKey("feed_consume_card_record_config")) {
      value = (FeedCardConsumeRecordConfig) mCachedSettings.get("feed_consume_card_record_config");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(FeedCardConsumeRecordSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null feed_consume_card_record_config");
        }
      }
    } else {
      SettingsStorage storage = mStorage;
      if (storage != null) {
        if (storage.contains("feed_consume_card_record_config")) {
          String json = storage.getString("feed_consume_card_record_config");
          try {
            // Parsing happens only on a cache miss, so repeated calls after the first never touch
            // Gson.
            value = (FeedCardConsumeRecordConfig) GSON.fromJson(json, new TypeToken<FeedCardConsumeRecordConfig>() {}.getType());
          } catch (Exception e) {
            value = SettingsMigrationFactory.obtain(FeedCardConsumeRecordSettings.class, mInstanceCreator).create();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            // The stack trace is printed in addition to the IEnsure report, so the failure is
            // visible even without that service.
            e.printStackTrace();
          }
        } else {
          value = SettingsMigrationFactory.obtain(FeedCardConsumeRecordSettings.class, mInstanceCreator).create();
        }
      } else {
        value = SettingsMigrationFactory.obtain(FeedCardConsumeRecordSettings.class, mInstanceCreator).create();
      }
      if (value != null) {
        mCachedSettings.put("feed_consume_card_record_config", value);
      } else {
        value = SettingsMigrationFactory.obtain(FeedCardConsumeRecordSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = feed_consume_card_record_config");
        }
      }
    }
    if (value != null) {
      mStickySettings.put("feed_consume_card_record_config", value);
    }

    return value;
  }

  /**
   * Sticky config getter for feed_payload_config, falling back to a FeedPayloadSettings-built
   * default.
   */
  @SuppressWarnings("unchecked")
  @Override
  public FeatureConfig feedPayloadSetting() {
    mExposedManager.markExposed("feed_payload_config");

    FeatureConfig value;
    if (mStickySettings.containsKey("feed_payload_config")) {
      return (FeatureConfig)mStickySettings.get("feed_payload_config");
    }
    if (mCachedSettings.containsKey("feed_payload_config")) {
      value = (FeatureConfig) mCachedSettings.get("feed_payload_config");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(FeedPayloadSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null feed_payload_config");
        }
      }
    } else {
      SettingsStorage storage = mStorage;
      if (storage != null) {
        if (storage.contains("feed_payload_config")) {
          String json = storage.getString("feed_payload_config");
          try {
            value = (FeatureConfig) GSON.fromJson(json, new TypeToken<FeatureConfig>() {}.getType());
          } catch (Exception e) {
            value = SettingsMigrationFactory.obtain(FeedPayloadSettings.class, mInstanceCreator).create();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          value = SettingsMigrationFactory.obtain(FeedPayloadSettings.class, mInstanceCreator).create();
        }
      } else {
        value = SettingsMigrationFactory.obtain(FeedPayloadSettings.class, mInstanceCreator).create();
      }
      // This put is not checked against mConfigGeneration, because this key is not among those
      // bumped and removed under the lock.
      if (value != null) {
        mCachedSettings.put("feed_payload_config", value);
      } else {
        value = SettingsMigrationFactory.obtain(FeedPayloadSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = feed_payload_config");
        }
      }
    }
    if (value != null) {
      mStickySettings.put("feed_payload_config", value);
    }

    return value;
  }

  /**
   * Generation-checked and not sticky: it reads only mCachedSettings and storage, so after
   * updateSettings drops the key, the next call parses the new text and may return a different
   * object.
   */
  @SuppressWarnings("unchecked")
  @Override
  public AnchorShowCountConfig getAnchorShowCountConfig() {
    // Read before any lookup, so an update that starts during the parse is detected at the put
    // below.
    int generation = mConfigGeneration;
    mExposedManager.markExposed("anchor_show_max_count");

    AnchorShowCountConfig value;
    if (mCachedSettings.containsKey("anchor_show_max_count")) {
      value = (AnchorShowCountConfig) mCachedSettings.get("anchor_show_max_count");
      // A removal racing between containsKey and get gives null here; a default is returned and
      // reported but not cached.
      if (value == null) {
        value = SettingsMigrationFactory.obtain(AnchorShowCountSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null anchor_show_max_count");
        }
      }
    } else {
      SettingsStorage storage = mStorage;
      if (storage != null) {
        if (storage.contains("anchor_show_max_count")) {
          String json = storage.getString("anchor_show_max_count");
          try {
            value = (AnchorShowCountConfig) GSON.fromJson(json, new TypeToken<AnchorShowCountConfig>() {}.getType());
          } catch (Exception e) {
            value = SettingsMigrationFactory.obtain(AnchorShowCountSettings.class, mInstanceCreator).create();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          value = SettingsMigrationFactory.obtain(AnchorShowCountSettings.class, mInstanceCreator).create();
        }
      } else {
        value = SettingsMigrationFactory.obtain(AnchorShowCountSettings.class, mInstanceCreator).create();
      }
      if (value != null) {
        // The check and put share the lock with the bump in updateSettings, so the put cannot fall
        // between that bump and its removals.
        synchronized (mCachedSettings) {
          // Example: generation read as 7, no update meanwhile, still 7, so the object is cached;
          // had an update moved it to 8, the object would be returned but not cached.
          if (generation == mConfigGeneration) {
            mCachedSettings.put("anchor_show_max_count", value);
          }
        }
      } else {
        // A null parse result, such as from empty text, gets an uncached default, so the next call
        // reads storage again.
        value = SettingsMigrationFactory.obtain(AnchorShowCountSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = anchor_show_max_count");
        }
      }
    }

    return value;
  }

  /**
   * Generation-checked getter for enable_show_bubble, which, despite its name, holds JSON text
   * parsed into a config object, with BubbleShowSettings as the fallback source.
   */
  @SuppressWarnings("unchecked")
  @Override
  public ChallengeShowBubbleConfig getBubbleShowConfig() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("enable_show_bubble");

    ChallengeShowBubbleConfig value;
    if (mCachedSettings.containsKey("enable_show_bubble")) {
      value = (ChallengeShowBubbleConfig) mCachedSettings.get("enable_show_bubble");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(BubbleShowSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null enable_show_bubble");
        }
      }
    } else {
      SettingsStorage storage = mStorage;
      if (storage != null) {
        if (storage.contains("enable_show_bubble")) {
          String json = storage.getString("enable_show_bubble");
          try {
            value = (ChallengeShowBubbleConfig) GSON.fromJson(json, new TypeToken<ChallengeShowBubbleConfig>() {}.getType());
          } catch (Exception e) {
            value = SettingsMigrationFactory.obtain(BubbleShowSettings.class, mInstanceCreator).create();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          value = SettingsMigrationFactory.obtain(BubbleShowSettings.class, mInstanceCreator).create();
        }
      } else {
        value = SettingsMigrationFactory.obtain(BubbleShowSettings.class, mInstanceCreator).create();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("enable_show_bubble", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(BubbleShowSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = enable_show_bubble");
        }
      }
    }

    return value;
  }

  /**
   * Generation-checked getter for buzz_comment_repost_config, with CommentAndRepostSettings as the
   * fallback source.
   */
  @SuppressWarnings("unchecked")
  @Override
  public CommentAndRepostConfig getCommentAndRepostConfig() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("buzz_comment_repost_config");

    CommentAndRepostConfig value;
    if (mCachedSettings.containsKey("buzz_comment_repost_config")) {
      value = (CommentAndRepostConfig) mCachedSettings.get("buzz_comment_repost_config");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(CommentAndRepostSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null buzz_comment_repost_config");
        }
      }
    } else {
      SettingsStorage storage = mStorage;
      if (storage != null) {
        if (storage.contains("buzz_comment_repost_config")) {
          String json = storage.getString("buzz_comment_repost_config");
          try {
            // Stored text is whatever optString produced in updateSettings, so a nested JSON
            // object arrives here as its JSON text.
            value = (CommentAndRepostConfig) GSON.fromJson(json, new TypeToken<CommentAndRepostConfig>() {}.getType());
          } catch (Exception e) {
            value = SettingsMigrationFactory.obtain(CommentAndRepostSettings.class, mInstanceCreator).create();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          value = SettingsMigrationFactory.obtain(CommentAndRepostSettings.class, mInstanceCreator).create();
        }
      } else {
        value = SettingsMigrationFactory.obtain(CommentAndRepostSettings.class, mInstanceCreator).create();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("buzz_comment_repost_config", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(CommentAndRepostSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = buzz_comment_repost_config");
        }
      }
    }

    return value;
  }

  /**
   * Generation-checked getter for download_click_pop_login_way_v2, with
   * DownloadClickPopLoginSettings as the fallback source.
   */
  @SuppressWarnings("unchecked")
  @Override
  public PlaybackListener getDownloadClickPopLoginStyleConfig() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("download_click_pop_login_way_v2");

    PlaybackListener value;
    if (mCachedSettings.containsKey("download_click_pop_login_way_v2")) {
      value = (PlaybackListener) mCachedSettings.get("download_click_pop_login_way_v2");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(DownloadClickPopLoginSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null download_click_pop_login_way_v2");
        }
      }
    } else {
      SettingsStorage storage = mStorage;
      if (storage != null) {
        if (storage.contains("download_click_pop_login_way_v2")) {
          String json = storage.getString("download_click_pop_login_way_v2");
          try {
            value = (PlaybackListener) GSON.fromJson(json, new TypeToken<PlaybackListener>() {}.getType());
          } catch (Exception e) {
            value = SettingsMigrationFactory.obtain(DownloadClickPopLoginSettings.class, mInstanceCreator).create();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          value = SettingsMigrationFactory.obtain(DownloadClickPopLoginSettings.class, mInstanceCreator).create();
        }
      } else {
        value = SettingsMigrationFactory.obtain(DownloadClickPopLoginSettings.class, mInstanceCreator).create();
      }
      if (value != null) {
        // Without the generation check, a slow parse of old text could re-cache it after the
        // update removed it, and every later call would keep returning the old object.
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("download_click_pop_login_way_v2", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(DownloadClickPopLoginSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = download_click_pop_login_way_v2");
        }
      }
    }

    return value;
  }

  /**
   * Generation-checked getter for feed_categories_play_config, with FeedCategoryPlaySettings as
   * the fallback source.
   */
  @SuppressWarnings("unchecked")
  @Override
  public FeedCategoryPlayConfig getFeedCategoryPlayConfig() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("feed_categories_play_config");

    FeedCategoryPlayConfig value;
    if (mCachedSettings.containsKey("feed_categories_play_config")) {
      value = (FeedCategoryPlayConfig) mCachedSettings.get("feed_categories_play_config");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(FeedCategoryPlaySettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null feed_categories_play_config");
        }
      }
    } else {
      SettingsStorage storage = mStorage;
      if (storage != null) {
        if (storage.contains("feed_categories_play_config")) {
          String json = storage.getString("feed_categories_play_config");
          try {
            value = (FeedCategoryPlayConfig) GSON.fromJson(json, new TypeToken<FeedCategoryPlayConfig>() {}.getType());
          } catch (Exception e) {
            value = SettingsMigrationFactory.obtain(FeedCategoryPlaySettings.class, mInstanceCreator).create();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          // Defaults are cached as well, so with no stored key the settings class is asked only
          // once until an update removes the entry.
          value = SettingsMigrationFactory.obtain(FeedCategoryPlaySettings.class, mInstanceCreator).create();
        }
      } else {
        value = SettingsMigrationFactory.obtain(FeedCategoryPlaySettings.class, mInstanceCreator).create();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("feed_categories_play_config", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(FeedCategoryPlaySettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = feed_categories_play_config");
        }
      }
    }

    return value;
  }

  /**
   * Sticky config getter for feed_video_preload_model, with FeedVideoPreloadSettings as the
   * fallback source.
   */
  @SuppressWarnings("unchecked")
  @Override
  public FeedVideoPreloadModel getFeedVideoPreloadModel() {
    mExposedManager.markExposed("feed_video_preload_model");

    FeedVideoPreloadModel value;
    if (mStickySettings.containsKey("feed_video_preload_model")) {
      return (FeedVideoPreloadModel)mStickySettings.get("feed_video_preload_model");
    }
    if (mCachedSettings.containsKey("feed_video_preload_model")) {
      value = (FeedVideoPreloadModel) mCachedSettings.get("feed_video_preload_model");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(FeedVideoPreloadSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null feed_video_preload_model");
        }
      }
    } else {
      SettingsStorage storage = mStorage;
      if (storage != null) {
        if (storage.contains("feed_video_preload_model")) {
          String json = storage.getString("feed_video_preload_model");
          try {
            value = (FeedVideoPreloadModel) GSON.fromJson(json, new TypeToken<FeedVideoPreloadModel>() {}.getType());
          } catch (Exception e) {
            value = SettingsMigrationFactory.obtain(FeedVideoPreloadSettings.class, mInstanceCreator).create();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          value = SettingsMigrationFactory.obtain(FeedVideoPreloadSettings.class, mInstanceCreator).create();
        }
      } else {
        value = SettingsMigrationFactory.obtain(FeedVideoPreloadSettings.class, mInstanceCreator).create();
      }
      if (value != null) {
        mCachedSettings.put("feed_video_preload_model", value);
      } else {
        value = SettingsMigrationFactory.obtain(FeedVideoPreloadSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = feed_video_preload_model");
        }
      }
    }
    // Fixes the answer for this instance; later updates to this key change storage and the cache,
    // but not this getter's result.
    if (value != null) {
      mStickySettings.put("feed_video_preload_model", value);
    }

    return value;
  }

  /**
   * Sticky getter returning a list parsed from JSON text, with HeloWhiteListDomainSettings
   * supplying the default.
   */
  @SuppressWarnings("unchecked")
  @Override
  public List<String> getHeloWhiteListDomain() {
    mExposedManager.markExposed("helo_white_list_domain");

    List<String> value;
    if (mStickySettings.containsKey("helo_white_list_domain")) {
      return (List<String>)mStickySettings.get("helo_white_list_domain");
    }
    if (mCachedSettings.containsKey("helo_white_list_domain")) {
      value = (List<String>) mCachedSettings.get("helo_white_list_domain");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(HeloWhiteListDomainSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null helo_white_list_domain");
        }
      }
    } else {
      SettingsStorage storage = mStorage;
      if (storage != null) {
        if (storage.contains("helo_white_list_domain")) {
          String json = storage.getString("helo_white_list_domain");
          try {
            // The List<String> TypeToken keeps the element type for Gson, so ["x","y"] becomes a
            // two-element list of strings.
            value = (List<String>) GSON.fromJson(json, new TypeToken<List<String>>() {}.getType());
          } catch (Exception e) {
            value = SettingsMigrationFactory.obtain(HeloWhiteListDomainSettings.class, mInstanceCreator).create();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          value = SettingsMigrationFactory.obtain(HeloWhiteListDomainSettings.class, mInstanceCreator).create();
        }
      } else {
        value = SettingsMigrationFactory.obtain(HeloWhiteListDomainSettings.class, mInstanceCreator).create();
      }
      if (value != null) {
        mCachedSettings.put("helo_white_list_domain", value);
      } else {
        value = SettingsMigrationFactory.obtain(HeloWhiteListDomainSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = helo_white_list_domain");
        }
      }
    }
    // The same list object is returned on every later call.
    if (value != null) {
      mStickySettings.put("helo_white_list_domain", value);
    }

    return value;
  }

  /**
   * Generation-checked getter for immersize_fps_promotion_config, spelled as in updateSettings,
   * with ImmersiveFpsPromotionSettings as the fallback source.
   */
  @SuppressWarnings("unchecked")
  @Override
  public LaunchOptSetting getImmersiveFPSPromotionConfig() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("immersize_fps_promotion_config");

    LaunchOptSetting value;
    if (mCachedSettings.containsKey("immersize_fps_promotion_config")) {
      value = (LaunchOptSetting) mCachedSettings.get("immersize_fps_promotion_config");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(ImmersiveFpsPromotionSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null immersize_fps_promotion_config");
        }
      }
    } else {
      SettingsStorage storage = mStorage;
      if (storage != null) {
        if (storage.contains("immersize_fps_promotion_config")) {
          String json = storage.getString("immersize_fps_promotion_config");
          try {
            value = (LaunchOptSetting) GSON.fromJson(json, new TypeToken<LaunchOptSetting>() {}.getType());
          } catch (Exception e) {
            value = SettingsMigrationFactory.obtain(ImmersiveFpsPromotionSettings.class, mInstanceCreator).create();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          value = SettingsMigrationFactory.obtain(ImmersiveFpsPromotionSettings.class, mInstanceCreator).create();
        }
      } else {
        value = SettingsMigrationFactory.obtain(ImmersiveFpsPromotionSettings.class, mInstanceCreator).create();
      }
      if (value != null) {
        // Same lock and generation test as the other generation-checked getters, paired with the
        // block after apply in updateSettings.
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("immersize_fps_promotion_config", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(ImmersiveFpsPromotionSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = immersize_fps_promotion_config");
        }
      }
    }

    return value;
  }

  /**
   * Generation-checked getter for immersive_frame_opt, with ImmersiveFrameOptSettings as the
   * fallback source.
   */
  @SuppressWarnings("unchecked")
  @Override
  public LowLevelMachineOptRecyclerViewConfig getImmersiveFrameOpt() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("immersive_frame_opt");

    LowLevelMachineOptRecyclerViewConfig value;
    if (mCachedSettings.containsKey("immersive_frame_opt")) {
      value = (LowLevelMachineOptRecyclerViewConfig) mCachedSettings.get("immersive_frame_opt");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(ImmersiveFrameOptSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null immersive_frame_opt");
        }
      }
    } else {
      SettingsStorage storage = mStorage;
      if (storage != null) {
        if (storage.contains("immersive_frame_opt")) {
          String json = storage.getString("immersive_frame_opt");
          try {
            value = (LowLevelMachineOptRecyclerViewConfig) GSON.fromJson(json, new TypeToken<LowLevelMachineOptRecyclerViewConfig>() {}.getType());
          } catch (Exception e) {
            value = SettingsMigrationFactory.obtain(ImmersiveFrameOptSettings.class, mInstanceCreator).create();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          value = SettingsMigrationFactory.obtain(ImmersiveFrameOptSettings.class, mInstanceCreator).create();
        }
      } else {
        value = SettingsMigrationFactory.obtain(ImmersiveFrameOptSettings.class, mInstanceCreator).create();
      }
      if (value != null) {
        // Caches only when no invalidation pass ran since this call began.
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("immersive_frame_opt", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(ImmersiveFrameOptSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = immersive_frame_opt");
        }
      }
    }

    return value;
  }

  /**
   * Sticky config getter for repost_newbee_guide_config, with RepostNewBeeGuideSettings as the
   * fallback source.
   */
  @SuppressWarnings("unchecked")
  @Override
  public RepostNewBeeGuideConfig getRepostNewBeeGuideConfig() {
    mExposedManager.markExposed("repost_newbee_guide_config");

    RepostNewBeeGuideConfig value;
    if (mStickySettings.containsKey("repost_newbee_guide_config")) {
      return (RepostNewBeeGuideConfig)mStickySettings.get("repost_newbee_guide_config");
    }
    if (mCachedSettings.containsKey("repost_newbee_guide_config")) {
      value = (RepostNewBeeGuideConfig) mCachedSettings.get("repost_newbee_guide_config");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(RepostNewBeeGuideSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null repost_newbee_guide_config");
        }
      }
    } else {
      SettingsStorage storage = mStorage;
      if (storage != null) {
        if (storage.contains("repost_newbee_guide_config")) {
          String json = storage.getString("repost_newbee_guide_config");
          try {
            value = (RepostNewBeeGuideConfig) GSON.fromJson(json, new TypeToken<RepostNewBeeGuideConfig>() {}.getType());
          } catch (Exception e) {
            value = SettingsMigrationFactory.obtain(RepostNewBeeGuideSettings.class, mInstanceCreator).create();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          value = SettingsMigrationFactory.obtain(RepostNewBeeGuideSettings.class, mInstanceCreator).create();
        }
      } else {
        value = SettingsMigrationFactory.obtain(RepostNewBeeGuideSettings.class, mInstanceCreator).create();
      }
      // This cache put has no generation check; only the eight keys removed in the locked block
      // use one.
      if (value != null) {
        mCachedSettings.put("repost_newbee_guide_config", value);
      } else {
        value = SettingsMigrationFactory.obtain(RepostNewBeeGuideSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = repost_newbee_guide_config");
        }
      }
    }
    if (value != null) {
      mStickySettings.put("repost_newbee_guide_config", value);
    }

    return value;
  }

  /**
   * Generation-checked getter for immersive_vertical_ui_optimize_config_v2, with
   * ImmersiveVerticalUiSettings as the fallback source.
   */
  @SuppressWarnings("unchecked")
  @Override
  public ImmersiveVerticalUiConfig immersiveVerticalUIOptimizeConfigV2() {
    int generation = mConfigGeneration;
    mExposedManager.markExposed("immersive_vertical_ui_optimize_config_v2");

    ImmersiveVerticalUiConfig value;
    if (mCachedSettings.containsKey("immersive_vertical_ui_optimize_config_v2")) {
      value = (ImmersiveVerticalUiConfig) mCachedSettings.get("immersive_vertical_ui_optimize_config_v2");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(ImmersiveVerticalUiSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null immersive_vertical_ui_optimize_config_v2");
        }
      }
    } else {
      SettingsStorage storage = mStorage;
      if (storage != null) {
        if (storage.contains("immersive_vertical_ui_optimize_config_v2")) {
          String json = storage.getString("immersive_vertical_ui_optimize_config_v2");
          try {
            value = (ImmersiveVerticalUiConfig) GSON.fromJson(json, new TypeToken<ImmersiveVerticalUiConfig>() {}.getType());
          } catch (Exception e) {
            value = SettingsMigrationFactory.obtain(ImmersiveVerticalUiSettings.class, mInstanceCreator).create();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          value = SettingsMigrationFactory.obtain(ImmersiveVerticalUiSettings.class, mInstanceCreator).create();
        }
      } else {
        value = SettingsMigrationFactory.obtain(ImmersiveVerticalUiSettings.class, mInstanceCreator).create();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          // A match means no update removed this key since the parse began, so the object cached
          // here reflects current storage.
          if (generation == mConfigGeneration) {
            mCachedSettings.put("immersive_vertical_ui_optimize_config_v2", value);
          }
        }
      } else {
        value = SettingsMigrationFactory.obtain(ImmersiveVerticalUiSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = immersive_vertical_ui_optimize_config_v2");
        }
      }
    }

    return value;
  }

  /**
   * Sticky config getter for nita_preload_config, with NitaPreloadSettings as the fallback source.
   */
  @SuppressWarnings("unchecked")
  @Override
  public NitaPreloadConfig nitaPreloadConfig() {
    mExposedManager.markExposed("nita_preload_config");

    NitaPreloadConfig value;
    if (mStickySettings.containsKey("nita_preload_config")) {
      return (NitaPreloadConfig)mStickySettings.get("nita_preload_config");
    }
    if (mCachedSettings.containsKey("nita_preload_config")) {
      value = (NitaPreloadConfig) mCachedSettings.get("nita_preload_config");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(NitaPreloadSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null nita_preload_config");
        }
      }
    } else {
      SettingsStorage storage = mStorage;
      if (storage != null) {
        if (storage.contains("nita_preload_config")) {
          String json = storage.getString("nita_preload_config");
          try {
            value = (NitaPreloadConfig) GSON.fromJson(json, new TypeToken<NitaPreloadConfig>() {}.getType());
          } catch (Exception e) {
            value = SettingsMigrationFactory.obtain(NitaPreloadSettings.class, mInstanceCreator).create();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          value = SettingsMigrationFactory.obtain(NitaPreloadSettings.class, mInstanceCreator).create();
        }
      } else {
        value = SettingsMigrationFactory.obtain(NitaPreloadSettings.class, mInstanceCreator).create();
      }
      if (value != null) {
        mCachedSettings.put("nita_preload_config", value);
      } else {
        value = SettingsMigrationFactory.obtain(NitaPreloadSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = nita_preload_config");
        }
      }
    }
    if (value != null) {
      mStickySettings.put("nita_preload_config", value);
    }

    return value;
  }

  /**
   * Sticky config getter for pk_card_optimize, with PkCardOptimizeSettings as the fallback source.
   */
  @SuppressWarnings("unchecked")
  @Override
  public TrendsPkSettingConfig pkCardOptimizeConfig() {
    mExposedManager.markExposed("pk_card_optimize");

    TrendsPkSettingConfig value;
    if (mStickySettings.containsKey("pk_card_optimize")) {
      return (TrendsPkSettingConfig)mStickySettings.get("pk_card_optimize");
    }
    if (mCachedSettings.containsKey("pk_card_optimize")) {
      value = (TrendsPkSettingConfig) mCachedSettings.get("pk_card_optimize");
      if (value == null) {
        value = SettingsMigrationFactory.obtain(PkCardOptimizeSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null pk_card_optimize");
        }
      }
    } else {
      SettingsStorage storage = mStorage;
      if (storage != null) {
        if (storage.contains("pk_card_optimize")) {
          String json = storage.getString("pk_card_optimize");
          try {
            value = (TrendsPkSettingConfig) GSON.fromJson(json, new TypeToken<TrendsPkSettingConfig>() {}.getType());
          } catch (Exception e) {
            value = SettingsMigrationFactory.obtain(PkCardOptimizeSettings.class, mInstanceCreator).create();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          value = SettingsMigrationFactory.obtain(PkCardOptimizeSettings.class, mInstanceCreator).create();
        }
      } else {
        value = SettingsMigrationFactory.obtain(PkCardOptimizeSettings.class, mInstanceCreator).create();
      }
      if (value != null) {
        mCachedSettings.put("pk_card_optimize", value);
      } else {
        value = SettingsMigrationFactory.obtain(PkCardOptimizeSettings.class, mInstanceCreator).create();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = pk_card_optimize");
        }
      }
    }
    if (value != null) {
      mStickySettings.put("pk_card_optimize", value);
    }

    return value;
  }

  /**
   * Storage may be null, in which case every getter returns its default and updateSettings writes
   * nothing. The exposure manager and the IEnsure service are fetched once, here, and reused by
   * all methods.
   */
  public IFeedSettings$$Impl(SettingsStorage storage) {
    mStorage = storage;
    mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
    iEnsure = ServiceManager.getService(IEnsure.class);
  }
}
