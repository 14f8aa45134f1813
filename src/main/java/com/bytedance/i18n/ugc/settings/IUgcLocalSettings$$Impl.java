/*
 * Implements IUgcLocalSettings on top of a SettingsStorage, giving each accessor one fixed string
 * key and one fixed default. A getter answers from storage when the key is present. Otherwise it
 * walks mMigrations, which the constructor fills with three migration sources; the first source
 * holding the key supplies the value, which is copied into storage and applied before it is
 * returned. A setter writes straight to storage and applies, so a key that has been set is never
 * looked up in the migrations again. A null storage makes every getter return its default and
 * every setter do nothing.
 */
package com.bytedance.i18n.ugc.settings;

import com.bytedance.i18n.common.settings.legacy.migrations.GeckoOptConfigImpl;
import com.bytedance.i18n.common.settings.legacy.migrations.SettingsLegacyMigration;
import com.bytedance.i18n.ugc.settings.migration.UgcLocalSettingsMigration;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Getters and setters share state only through mStorage. The migration list is filled in the
 * constructor and only read after that.
 */
public class IUgcLocalSettings$$Impl implements IUgcLocalSettings {


  /**
   * Backing store for every key. It is public, non-final and may be null, so each method tests it
   * before touching it.
   */
  public SettingsStorage mStorage;

  public static final Gson GSON = new Gson();

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  /**
   * Migration sources in lookup priority: every getter consults index 0 first and stops at the
   * first source that reports the key.
   */
  public final ArrayList<SettingsMigration> mMigrations = new ArrayList<>();

  /**
   * Hands SettingsMigrationFactory.create a fresh instance of whichever of the three migration
   * classes it asks for, using each class's no-argument constructor.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {

    @Override
    public<T> T create(Class<T> type) {
      if (type == UgcLocalSettingsMigration.class) {
        return (T) new UgcLocalSettingsMigration();
      }
      if (type == GeckoOptConfigImpl.class) {
        return (T) new GeckoOptConfigImpl();
      }
      if (type == SettingsLegacyMigration.class) {
        return (T) new SettingsLegacyMigration();
      }
      // Any class other than the three above gets null; the constructor only ever requests those
      // three.
      return null;
    }

  };

  /**
   * The storage may be null; the accessors then fall back to their defaults instead of failing.
   */
  public IUgcLocalSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
    // The order of these adds fixes lookup priority. If two sources both hold a key, the
    // UgcLocalSettingsMigration value wins over the GeckoOptConfigImpl one, and GeckoOptConfigImpl
    // wins over SettingsLegacyMigration.
    mMigrations.add(SettingsMigrationFactory.create(UgcLocalSettingsMigration.class, mInstanceCreator));
    mMigrations.add(SettingsMigrationFactory.create(GeckoOptConfigImpl.class, mInstanceCreator));
    mMigrations.add(SettingsMigrationFactory.create(SettingsLegacyMigration.class, mInstanceCreator));
  }

  /**
   * Two-tier lookup used by every getter below, here for key
   * "key_had_shown_make_post_guide_when_never_posted"; the result is false when no source has the
   * key.
   */
  @Override
  public boolean getHadShownMakePostGuideWhenNeverPosted() {
    // Storage is checked first, so a value stored by the setter or copied by an earlier migration
    // read beats anything the migrations hold.
    if (mStorage != null && mStorage.contains("key_had_shown_make_post_guide_when_never_posted")) {
      return mStorage.getBoolean("key_had_shown_make_post_guide_when_never_posted");
    }

    // Sources are scanned in constructor order, and the loop returns on the first one holding the
    // key, so later sources are not read for it.
    for (SettingsMigration migration : mMigrations) {
      // Because this test also requires mStorage, a null storage skips every migration value and
      // drops through to the default.
      if (migration.hasKey("key_had_shown_make_post_guide_when_never_posted") && mStorage != null) {
        // Boolean values go through SettingsJsonReader.readBoolean on the migration. The int, long
        // and String getters call the migration's own typed getter instead.
        boolean value = SettingsJsonReader.readBoolean(migration, "key_had_shown_make_post_guide_when_never_posted");
        // Copying the value into storage and applying it means the next call is answered by the
        // first check, so each migrated key is read from a source only once.
        mStorage.putBoolean("key_had_shown_make_post_guide_when_never_posted", value);
        mStorage.apply();
        return value;
      }
    }

    // Reached when storage lacks the key and no migration reports it, or when storage is null.
    return false;
  }

  /**
   * Same lookup for key "has_click_template_edit_image", falling back to false.
   */
  @Override
  public boolean getHasClickTemplateEditImage() {
    if (mStorage != null && mStorage.contains("has_click_template_edit_image")) {
      return mStorage.getBoolean("has_click_template_edit_image");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("has_click_template_edit_image") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "has_click_template_edit_image");
        mStorage.putBoolean("has_click_template_edit_image", value);
        mStorage.apply();
        return value;
      }
    }

    return false;
  }

  /**
   * Backed by key "template_has_entered", which setHasEnteredMv also writes; false when absent
   * everywhere.
   */
  @Override
  public boolean getHasEnteredMv() {
    if (mStorage != null && mStorage.contains("template_has_entered")) {
      return mStorage.getBoolean("template_has_entered");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("template_has_entered") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "template_has_entered");
        mStorage.putBoolean("template_has_entered", value);
        mStorage.apply();
        return value;
      }
    }

    return false;
  }

  /**
   * Key "has_entered_style_template"; false when neither storage nor any of the three migrations
   * holds it.
   */
  @Override
  public boolean getHasEnteredStyleTemplate() {
    if (mStorage != null && mStorage.contains("has_entered_style_template")) {
      return mStorage.getBoolean("has_entered_style_template");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("has_entered_style_template") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "has_entered_style_template");
        mStorage.putBoolean("has_entered_style_template", value);
        mStorage.apply();
        return value;
      }
    }

    return false;
  }

  /**
   * Key "has_entered_template" is separate from the style-template key above, so the two flags are
   * stored independently; default false.
   */
  @Override
  public boolean getHasEnteredTemplate() {
    if (mStorage != null && mStorage.contains("has_entered_template")) {
      return mStorage.getBoolean("has_entered_template");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("has_entered_template") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "has_entered_template");
        mStorage.putBoolean("has_entered_template", value);
        mStorage.apply();
        return value;
      }
    }

    return false;
  }

  /**
   * Key "is_chosen_select_multi_item"; default false.
   */
  @Override
  public boolean getIsChosenSelectMultiItem() {
    if (mStorage != null && mStorage.contains("is_chosen_select_multi_item")) {
      return mStorage.getBoolean("is_chosen_select_multi_item");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("is_chosen_select_multi_item") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "is_chosen_select_multi_item");
        mStorage.putBoolean("is_chosen_select_multi_item", value);
        mStorage.apply();
        return value;
      }
    }

    return false;
  }

  /**
   * Key "ugc_is_opened", the one setUGCOpen writes; default false.
   */
  @Override
  public boolean getIsUGCOpened() {
    if (mStorage != null && mStorage.contains("ugc_is_opened")) {
      return mStorage.getBoolean("ugc_is_opened");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_is_opened") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "ugc_is_opened");
        mStorage.putBoolean("ugc_is_opened", value);
        mStorage.apply();
        return value;
      }
    }

    return false;
  }

  /**
   * Key "new_user_started_preload_task"; default false.
   */
  @Override
  public boolean getNewUserStartedPreloadTask() {
    if (mStorage != null && mStorage.contains("new_user_started_preload_task")) {
      return mStorage.getBoolean("new_user_started_preload_task");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("new_user_started_preload_task") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "new_user_started_preload_task");
        mStorage.putBoolean("new_user_started_preload_task", value);
        mStorage.apply();
        return value;
      }
    }

    return false;
  }

  /**
   * Key "KEY_APP_SAVE_TO_ALBLUM", default true. Example: storage is empty and only
   * SettingsLegacyMigration holds false; this returns false and stores false. Later calls return
   * false from storage, and with no source at all the result is true.
   */
  @Override
  public boolean getSaveToAlblum() {
    if (mStorage != null && mStorage.contains("KEY_APP_SAVE_TO_ALBLUM")) {
      return mStorage.getBoolean("KEY_APP_SAVE_TO_ALBLUM");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("KEY_APP_SAVE_TO_ALBLUM") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "KEY_APP_SAVE_TO_ALBLUM");
        mStorage.putBoolean("KEY_APP_SAVE_TO_ALBLUM", value);
        mStorage.apply();
        return value;
      }
    }

    return true;
  }

  /**
   * Int variant of the lookup for key "topic_length_tip_show_times"; default 0.
   */
  @Override
  public int getTopicLengthTipShowTime() {
    if (mStorage != null && mStorage.contains("topic_length_tip_show_times")) {
      return mStorage.getInt("topic_length_tip_show_times");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("topic_length_tip_show_times") && mStorage != null) {
        // Ints are taken from the migration's getInt directly, not through SettingsJsonReader, and
        // are then stored with putInt.
        int value = migration.getInt("topic_length_tip_show_times");
        mStorage.putInt("topic_length_tip_show_times", value);
        mStorage.apply();
        return value;
      }
    }

    return 0;
  }

  /**
   * Key "ugc_ve_video_format_tip_trigger_by_new_user"; unlike most flags here, the default is
   * true.
   */
  @Override
  public boolean getUgcVideoEditFormatTipTriggerByNewUser() {
    if (mStorage != null && mStorage.contains("ugc_ve_video_format_tip_trigger_by_new_user")) {
      return mStorage.getBoolean("ugc_ve_video_format_tip_trigger_by_new_user");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_ve_video_format_tip_trigger_by_new_user") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "ugc_ve_video_format_tip_trigger_by_new_user");
        mStorage.putBoolean("ugc_ve_video_format_tip_trigger_by_new_user", value);
        mStorage.apply();
        return value;
      }
    }

    return true;
  }

  /**
   * Key "ugc_ve_video_format_tip_trigger_by_out_scope"; also true by default, so both format-tip
   * triggers report true until a value is stored or migrated.
   */
  @Override
  public boolean getUgcVideoEditFormatTipTriggerByOutScope() {
    if (mStorage != null && mStorage.contains("ugc_ve_video_format_tip_trigger_by_out_scope")) {
      return mStorage.getBoolean("ugc_ve_video_format_tip_trigger_by_out_scope");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_ve_video_format_tip_trigger_by_out_scope") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "ugc_ve_video_format_tip_trigger_by_out_scope");
        mStorage.putBoolean("ugc_ve_video_format_tip_trigger_by_out_scope", value);
        mStorage.apply();
        return value;
      }
    }

    return true;
  }

  /**
   * Key "ugc_upload_photo_quality_option", an int read from storage or migration; 0 when unset.
   */
  @Override
  public int getUploadPhotoQualityOption() {
    if (mStorage != null && mStorage.contains("ugc_upload_photo_quality_option")) {
      return mStorage.getInt("ugc_upload_photo_quality_option");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_upload_photo_quality_option") && mStorage != null) {
        int value = migration.getInt("ugc_upload_photo_quality_option");
        mStorage.putInt("ugc_upload_photo_quality_option", value);
        mStorage.apply();
        return value;
      }
    }

    return 0;
  }

  /**
   * Key "ugc_is_auto_mv_template_entry_tip_shown", written by setAutoMvTemplateEntryTipShown;
   * default false.
   */
  @Override
  public boolean isAutoMvTemplateEntryTipShown() {
    if (mStorage != null && mStorage.contains("ugc_is_auto_mv_template_entry_tip_shown")) {
      return mStorage.getBoolean("ugc_is_auto_mv_template_entry_tip_shown");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_is_auto_mv_template_entry_tip_shown") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "ugc_is_auto_mv_template_entry_tip_shown");
        mStorage.putBoolean("ugc_is_auto_mv_template_entry_tip_shown", value);
        mStorage.apply();
        return value;
      }
    }

    return false;
  }

  /**
   * Key "is_beauty_white_changed", the same key setIsBeautyBrightChanged writes; default false.
   */
  @Override
  public boolean isBeautyBrightChanged() {
    if (mStorage != null && mStorage.contains("is_beauty_white_changed")) {
      return mStorage.getBoolean("is_beauty_white_changed");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("is_beauty_white_changed") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "is_beauty_white_changed");
        mStorage.putBoolean("is_beauty_white_changed", value);
        mStorage.apply();
        return value;
      }
    }

    return false;
  }

  /**
   * Key "is_beauty_smooth_changed"; default false.
   */
  @Override
  public boolean isBeautySmoothChanged() {
    if (mStorage != null && mStorage.contains("is_beauty_smooth_changed")) {
      return mStorage.getBoolean("is_beauty_smooth_changed");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("is_beauty_smooth_changed") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "is_beauty_smooth_changed");
        mStorage.putBoolean("is_beauty_smooth_changed", value);
        mStorage.apply();
        return value;
      }
    }

    return false;
  }

  /**
   * Key "is_change_camera", written by setIsCameraChanged; default false.
   */
  @Override
  public boolean isCameraChanged() {
    if (mStorage != null && mStorage.contains("is_change_camera")) {
      return mStorage.getBoolean("is_change_camera");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("is_change_camera") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "is_change_camera");
        mStorage.putBoolean("is_change_camera", value);
        mStorage.apply();
        return value;
      }
    }

    return false;
  }

  /**
   * Key "is_first_show_filter_panel_thumbnail"; true with empty storage and no migrated value,
   * until setFirstShowFilterPanelThumbnail stores something.
   */
  @Override
  public boolean isFirstShowFilterPanelThumbnail() {
    if (mStorage != null && mStorage.contains("is_first_show_filter_panel_thumbnail")) {
      return mStorage.getBoolean("is_first_show_filter_panel_thumbnail");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("is_first_show_filter_panel_thumbnail") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "is_first_show_filter_panel_thumbnail");
        mStorage.putBoolean("is_first_show_filter_panel_thumbnail", value);
        mStorage.apply();
        return value;
      }
    }

    return true;
  }

  /**
   * Key "is_first_show_sticker_panel_thumbnail"; default true.
   */
  @Override
  public boolean isFirstShowStickerPanelThumbnail() {
    if (mStorage != null && mStorage.contains("is_first_show_sticker_panel_thumbnail")) {
      return mStorage.getBoolean("is_first_show_sticker_panel_thumbnail");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("is_first_show_sticker_panel_thumbnail") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "is_first_show_sticker_panel_thumbnail");
        mStorage.putBoolean("is_first_show_sticker_panel_thumbnail", value);
        mStorage.apply();
        return value;
      }
    }

    return true;
  }

  /**
   * Key "is_first_show_style_panel_thumbnail"; default true.
   */
  @Override
  public boolean isFirstShowStylePanelThumbnail() {
    if (mStorage != null && mStorage.contains("is_first_show_style_panel_thumbnail")) {
      return mStorage.getBoolean("is_first_show_style_panel_thumbnail");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("is_first_show_style_panel_thumbnail") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "is_first_show_style_panel_thumbnail");
        mStorage.putBoolean("is_first_show_style_panel_thumbnail", value);
        mStorage.apply();
        return value;
      }
    }

    return true;
  }

  /**
   * Key "is_front_camera"; default true, so front camera is reported until setIsFrontCamera stores
   * false.
   */
  @Override
  public boolean isFrontCamera() {
    if (mStorage != null && mStorage.contains("is_front_camera")) {
      return mStorage.getBoolean("is_front_camera");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("is_front_camera") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "is_front_camera");
        mStorage.putBoolean("is_front_camera", value);
        mStorage.apply();
        return value;
      }
    }

    return true;
  }

  /**
   * Key "ugc_is_media_chooser_auto_mv_entry_tip_shown"; default false.
   */
  @Override
  public boolean isMediaChooserAutoMvEntryTipShown() {
    if (mStorage != null && mStorage.contains("ugc_is_media_chooser_auto_mv_entry_tip_shown")) {
      return mStorage.getBoolean("ugc_is_media_chooser_auto_mv_entry_tip_shown");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_is_media_chooser_auto_mv_entry_tip_shown") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "ugc_is_media_chooser_auto_mv_entry_tip_shown");
        mStorage.putBoolean("ugc_is_media_chooser_auto_mv_entry_tip_shown", value);
        mStorage.apply();
        return value;
      }
    }

    return false;
  }

  /**
   * Key "ugc_is_ai_music_shown" (without "tip"), written by setUgcAiMusicTipShown; default false.
   */
  @Override
  public boolean isUgcAiMusicTipShown() {
    if (mStorage != null && mStorage.contains("ugc_is_ai_music_shown")) {
      return mStorage.getBoolean("ugc_is_ai_music_shown");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_is_ai_music_shown") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "ugc_is_ai_music_shown");
        mStorage.putBoolean("ugc_is_ai_music_shown", value);
        mStorage.apply();
        return value;
      }
    }

    return false;
  }

  /**
   * Key "ugc_is_image_enhance_tip_shown"; default false.
   */
  @Override
  public boolean isUgcImageEnhanceTipShown() {
    if (mStorage != null && mStorage.contains("ugc_is_image_enhance_tip_shown")) {
      return mStorage.getBoolean("ugc_is_image_enhance_tip_shown");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_is_image_enhance_tip_shown") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "ugc_is_image_enhance_tip_shown");
        mStorage.putBoolean("ugc_is_image_enhance_tip_shown", value);
        mStorage.apply();
        return value;
      }
    }

    return false;
  }

  /**
   * Key "ugc_is_image_style_dialog_shown" is kept apart from the style-tip key read below; default
   * false.
   */
  @Override
  public boolean isUgcImageStyleDialogShown() {
    if (mStorage != null && mStorage.contains("ugc_is_image_style_dialog_shown")) {
      return mStorage.getBoolean("ugc_is_image_style_dialog_shown");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_is_image_style_dialog_shown") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "ugc_is_image_style_dialog_shown");
        mStorage.putBoolean("ugc_is_image_style_dialog_shown", value);
        mStorage.apply();
        return value;
      }
    }

    return false;
  }

  /**
   * Key "ugc_is_image_style_tip_shown"; default false.
   */
  @Override
  public boolean isUgcImageStyleTipShown() {
    if (mStorage != null && mStorage.contains("ugc_is_image_style_tip_shown")) {
      return mStorage.getBoolean("ugc_is_image_style_tip_shown");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_is_image_style_tip_shown") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "ugc_is_image_style_tip_shown");
        mStorage.putBoolean("ugc_is_image_style_tip_shown", value);
        mStorage.apply();
        return value;
      }
    }

    return false;
  }

  /**
   * Key "ugc_is_long_video_trim_shown", written by setUgcLongVideoTrimTipShown; default false.
   */
  @Override
  public boolean isUgcLongVideoTrimTipShown() {
    if (mStorage != null && mStorage.contains("ugc_is_long_video_trim_shown")) {
      return mStorage.getBoolean("ugc_is_long_video_trim_shown");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_is_long_video_trim_shown") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "ugc_is_long_video_trim_shown");
        mStorage.putBoolean("ugc_is_long_video_trim_shown", value);
        mStorage.apply();
        return value;
      }
    }

    return false;
  }

  /**
   * Key "ugc_is_shown_smart_topic_tip"; default false.
   */
  @Override
  public boolean isUgcShownSmartTopicTip() {
    if (mStorage != null && mStorage.contains("ugc_is_shown_smart_topic_tip")) {
      return mStorage.getBoolean("ugc_is_shown_smart_topic_tip");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_is_shown_smart_topic_tip") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "ugc_is_shown_smart_topic_tip");
        mStorage.putBoolean("ugc_is_shown_smart_topic_tip", value);
        mStorage.apply();
        return value;
      }
    }

    return false;
  }

  /**
   * Key "ugc_is_shown_watermark_tip", written by setIsUgcShownWatermarkTip; default false.
   */
  @Override
  public boolean isUgcShownWatermarkTip() {
    if (mStorage != null && mStorage.contains("ugc_is_shown_watermark_tip")) {
      return mStorage.getBoolean("ugc_is_shown_watermark_tip");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_is_shown_watermark_tip") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "ugc_is_shown_watermark_tip");
        mStorage.putBoolean("ugc_is_shown_watermark_tip", value);
        mStorage.apply();
        return value;
      }
    }

    return false;
  }

  /**
   * Key "ugc_is_sticker_tip_shown"; default false.
   */
  @Override
  public boolean isUgcStickerTipShown() {
    if (mStorage != null && mStorage.contains("ugc_is_sticker_tip_shown")) {
      return mStorage.getBoolean("ugc_is_sticker_tip_shown");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_is_sticker_tip_shown") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "ugc_is_sticker_tip_shown");
        mStorage.putBoolean("ugc_is_sticker_tip_shown", value);
        mStorage.apply();
        return value;
      }
    }

    return false;
  }

  /**
   * Key "ugc_ve_cover_should_show_record", distinct from "ugc_ve_cover_should_show" read by
   * isVECoverShouldShow; default true.
   */
  @Override
  public boolean isUgcVeCoverShouldShowRecord() {
    if (mStorage != null && mStorage.contains("ugc_ve_cover_should_show_record")) {
      return mStorage.getBoolean("ugc_ve_cover_should_show_record");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_ve_cover_should_show_record") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "ugc_ve_cover_should_show_record");
        mStorage.putBoolean("ugc_ve_cover_should_show_record", value);
        mStorage.apply();
        return value;
      }
    }

    return true;
  }

  /**
   * Key "ugc_ve_enter_album_without_camera_permission"; default true.
   */
  @Override
  public boolean isUgcVeEnterAlbumWithoutPermission() {
    if (mStorage != null && mStorage.contains("ugc_ve_enter_album_without_camera_permission")) {
      return mStorage.getBoolean("ugc_ve_enter_album_without_camera_permission");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_ve_enter_album_without_camera_permission") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "ugc_ve_enter_album_without_camera_permission");
        mStorage.putBoolean("ugc_ve_enter_album_without_camera_permission", value);
        mStorage.apply();
        return value;
      }
    }

    return true;
  }

  /**
   * Key "ugc_ve_beautify_show_record"; default true.
   */
  @Override
  public boolean isVEBeautifyShouldShow() {
    if (mStorage != null && mStorage.contains("ugc_ve_beautify_show_record")) {
      return mStorage.getBoolean("ugc_ve_beautify_show_record");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_ve_beautify_show_record") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "ugc_ve_beautify_show_record");
        mStorage.putBoolean("ugc_ve_beautify_show_record", value);
        mStorage.apply();
        return value;
      }
    }

    return true;
  }

  /**
   * Key "ugc_ve_cover_should_show"; default true.
   */
  @Override
  public boolean isVECoverShouldShow() {
    if (mStorage != null && mStorage.contains("ugc_ve_cover_should_show")) {
      return mStorage.getBoolean("ugc_ve_cover_should_show");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_ve_cover_should_show") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "ugc_ve_cover_should_show");
        mStorage.putBoolean("ugc_ve_cover_should_show", value);
        mStorage.apply();
        return value;
      }
    }

    return true;
  }

  /**
   * Key "ugc_ve_effect_show_record"; default true.
   */
  @Override
  public boolean isVEEffectShouldShow() {
    if (mStorage != null && mStorage.contains("ugc_ve_effect_show_record")) {
      return mStorage.getBoolean("ugc_ve_effect_show_record");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_ve_effect_show_record") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "ugc_ve_effect_show_record");
        mStorage.putBoolean("ugc_ve_effect_show_record", value);
        mStorage.apply();
        return value;
      }
    }

    return true;
  }

  /**
   * Key "ugc_ve_sticker_show_record"; default true.
   */
  @Override
  public boolean isVEStickerShouldShow() {
    if (mStorage != null && mStorage.contains("ugc_ve_sticker_show_record")) {
      return mStorage.getBoolean("ugc_ve_sticker_show_record");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_ve_sticker_show_record") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "ugc_ve_sticker_show_record");
        mStorage.putBoolean("ugc_ve_sticker_show_record", value);
        mStorage.apply();
        return value;
      }
    }

    return true;
  }

  /**
   * Key "ugc_beauty_default_white", read by getInt and written by setUgcBeautyDefaultBright. It
   * defaults to 20, unlike the other int getters, which default to 0.
   */
  @Override
  public int getUgcBeautyDefaultBright() {
    if (mStorage != null && mStorage.contains("ugc_beauty_default_white")) {
      return mStorage.getInt("ugc_beauty_default_white");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_beauty_default_white") && mStorage != null) {
        int value = migration.getInt("ugc_beauty_default_white");
        mStorage.putInt("ugc_beauty_default_white", value);
        mStorage.apply();
        return value;
      }
    }

    return 20;
  }

  /**
   * Key "ugc_beauty_default_smooth"; default 20, like the bright value above.
   */
  @Override
  public int getUgcBeautyDefaultSmooth() {
    if (mStorage != null && mStorage.contains("ugc_beauty_default_smooth")) {
      return mStorage.getInt("ugc_beauty_default_smooth");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("ugc_beauty_default_smooth") && mStorage != null) {
        int value = migration.getInt("ugc_beauty_default_smooth");
        mStorage.putInt("ugc_beauty_default_smooth", value);
        mStorage.apply();
        return value;
      }
    }

    return 20;
  }


  /**
   * String variant of the lookup for key "enter_mv_default_effect"; an empty string when unset.
   */
  @Override
  public String getEnterMVDefaultEffect() {
    if (mStorage != null && mStorage.contains("enter_mv_default_effect")) {
      return mStorage.getString("enter_mv_default_effect");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("enter_mv_default_effect") && mStorage != null) {
        // Strings come from the migration's getString and are stored back unchanged with
        // putString.
        String value = migration.getString("enter_mv_default_effect");
        mStorage.putString("enter_mv_default_effect", value);
        mStorage.apply();
        return value;
      }
    }

    return "";
  }

  /**
   * Key "enter_mv_default_effect_preview_id"; empty string when unset.
   */
  @Override
  public String getEnterMVDefaultEffectPreviewId() {
    if (mStorage != null && mStorage.contains("enter_mv_default_effect_preview_id")) {
      return mStorage.getString("enter_mv_default_effect_preview_id");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("enter_mv_default_effect_preview_id") && mStorage != null) {
        String value = migration.getString("enter_mv_default_effect_preview_id");
        mStorage.putString("enter_mv_default_effect_preview_id", value);
        mStorage.apply();
        return value;
      }
    }

    return "";
  }

  /**
   * Key "enter_mv_default_effect_preview_url"; empty string when unset.
   */
  @Override
  public String getEnterMVDefaultEffectPreviewUrl() {
    if (mStorage != null && mStorage.contains("enter_mv_default_effect_preview_url")) {
      return mStorage.getString("enter_mv_default_effect_preview_url");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("enter_mv_default_effect_preview_url") && mStorage != null) {
        String value = migration.getString("enter_mv_default_effect_preview_url");
        mStorage.putString("enter_mv_default_effect_preview_url", value);
        mStorage.apply();
        return value;
      }
    }

    return "";
  }

  /**
   * Key "image_enhance_permission_granted_uids", kept as one String; empty when unset.
   */
  @Override
  public String getImageEnhancePermissionGrantedUids() {
    if (mStorage != null && mStorage.contains("image_enhance_permission_granted_uids")) {
      return mStorage.getString("image_enhance_permission_granted_uids");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("image_enhance_permission_granted_uids") && mStorage != null) {
        String value = migration.getString("image_enhance_permission_granted_uids");
        mStorage.putString("image_enhance_permission_granted_uids", value);
        mStorage.apply();
        return value;
      }
    }

    return "";
  }

  /**
   * Long variant of the lookup for key "last_article_create_time"; 0L when unset.
   */
  @Override
  public long getLastArticleCreateTimeForUser() {
    if (mStorage != null && mStorage.contains("last_article_create_time")) {
      return mStorage.getLong("last_article_create_time");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("last_article_create_time") && mStorage != null) {
        // Longs use the migration's getLong and are stored back with putLong.
        long value = migration.getLong("last_article_create_time");
        mStorage.putLong("last_article_create_time", value);
        mStorage.apply();
        return value;
      }
    }

    return 0L;
  }

  /**
   * Key "lastNewMVRecord"; empty string when unset.
   */
  @Override
  public String getLastNewMVRecord() {
    if (mStorage != null && mStorage.contains("lastNewMVRecord")) {
      return mStorage.getString("lastNewMVRecord");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("lastNewMVRecord") && mStorage != null) {
        String value = migration.getString("lastNewMVRecord");
        mStorage.putString("lastNewMVRecord", value);
        mStorage.apply();
        return value;
      }
    }

    return "";
  }

  /**
   * Key "make_post_guide_pop_time" is held as a String, not a number; empty when unset.
   */
  @Override
  public String getMakePostGuidePopTime() {
    if (mStorage != null && mStorage.contains("make_post_guide_pop_time")) {
      return mStorage.getString("make_post_guide_pop_time");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("make_post_guide_pop_time") && mStorage != null) {
        String value = migration.getString("make_post_guide_pop_time");
        mStorage.putString("make_post_guide_pop_time", value);
        mStorage.apply();
        return value;
      }
    }

    return "";
  }

  /**
   * Key "start_mv_preload_time"; when unset it returns -1 rather than the 0 the other long getters
   * use.
   */
  @Override
  public long getStartMVPreloadTime() {
    if (mStorage != null && mStorage.contains("start_mv_preload_time")) {
      return mStorage.getLong("start_mv_preload_time");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("start_mv_preload_time") && mStorage != null) {
        long value = migration.getLong("start_mv_preload_time");
        mStorage.putLong("start_mv_preload_time", value);
        mStorage.apply();
        return value;
      }
    }

    return -1;
  }
  
  /**
   * Key "veLastPostMvTime", written by setVELastPostMVTime; 0 when unset.
   */
  @Override
  public long getVELastPostMVTime() {
    if (mStorage != null && mStorage.contains("veLastPostMvTime")) {
      return mStorage.getLong("veLastPostMvTime");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("veLastPostMvTime") && mStorage != null) {
        long value = migration.getLong("veLastPostMvTime");
        mStorage.putLong("veLastPostMvTime", value);
        mStorage.apply();
        return value;
      }
    }

    return 0;
  }


  /**
   * Returns a String despite its is- prefix: the value stored under
   * "record_first_launch_from_show_guide_version", or an empty string.
   */
  @Override
  public String isFirstLaunchAtCurrentVersion(){
    if (mStorage != null && mStorage.contains("record_first_launch_from_show_guide_version")) {
      return mStorage.getString("record_first_launch_from_show_guide_version");
    }

    for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("record_first_launch_from_show_guide_version") && mStorage != null) {
        String value = migration.getString("record_first_launch_from_show_guide_version");
        mStorage.putString("record_first_launch_from_show_guide_version", value);
        mStorage.apply();
        return value;
      }
    }

    return "";
  }

  /**
   * Setters write and apply at once. Because getters check storage first, the stored value then
   * shadows any migration value for this key. When mStorage is null the call does nothing.
   */
  @Override
  public void setAutoMvTemplateEntryTipShown(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("ugc_is_auto_mv_template_entry_tip_shown", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "enter_mv_default_effect", read by getEnterMVDefaultEffect.
   */
  @Override
  public void setEnterMVDefaultEffect(String value) {
    if (mStorage != null) {
      mStorage.putString("enter_mv_default_effect", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "enter_mv_default_effect_preview_id".
   */
  @Override
  public void setEnterMVDefaultEffectPreviewId(String value) {
    if (mStorage != null) {
      mStorage.putString("enter_mv_default_effect_preview_id", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "enter_mv_default_effect_preview_url".
   */
  @Override
  public void setEnterMVDefaultEffectPreviewUrl(String value) {
    if (mStorage != null) {
      mStorage.putString("enter_mv_default_effect_preview_url", value);
      mStorage.apply();
    }
  }

  /**
   * Writes the String that isFirstLaunchAtCurrentVersion returns.
   */
  @Override
  public void setFirstLaunchAtCurrentVersion(String value) {
    if (mStorage != null) {
      mStorage.putString("record_first_launch_from_show_guide_version", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "is_first_show_filter_panel_thumbnail"; storing false overrides that getter's true
   * default.
   */
  @Override
  public void setFirstShowFilterPanelThumbnail(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("is_first_show_filter_panel_thumbnail", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "is_first_show_sticker_panel_thumbnail".
   */
  @Override
  public void setFirstShowStickerPanelThumbnail(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("is_first_show_sticker_panel_thumbnail", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "is_first_show_style_panel_thumbnail".
   */
  @Override
  public void setFirstShowStylePanelThumbnail(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("is_first_show_style_panel_thumbnail", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "key_had_shown_make_post_guide_when_never_posted".
   */
  @Override
  public void setHadShownMakePostGuideWhenNeverPosted(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("key_had_shown_make_post_guide_when_never_posted", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "has_click_template_edit_image".
   */
  @Override
  public void setHasClickTemplateEditImage(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("has_click_template_edit_image", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "template_has_entered", the key getHasEnteredMv reads.
   */
  @Override
  public void setHasEnteredMv(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("template_has_entered", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "has_entered_style_template".
   */
  @Override
  public void setHasEnteredStyleTemplate(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("has_entered_style_template", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "has_entered_template".
   */
  @Override
  public void setHasEnteredTemplate(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("has_entered_template", value);
      mStorage.apply();
    }
  }

  /**
   * Stores the whole String as given under "image_enhance_permission_granted_uids".
   */
  @Override
  public void setImageEnhancePermissionGrantedUids(String value) {
    if (mStorage != null) {
      mStorage.putString("image_enhance_permission_granted_uids", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "is_beauty_white_changed", the key isBeautyBrightChanged reads.
   */
  @Override
  public void setIsBeautyBrightChanged(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("is_beauty_white_changed", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "is_beauty_smooth_changed".
   */
  @Override
  public void setIsBeautySmoothChanged(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("is_beauty_smooth_changed", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "is_change_camera", read by isCameraChanged.
   */
  @Override
  public void setIsCameraChanged(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("is_change_camera", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "is_chosen_select_multi_item".
   */
  @Override
  public void setIsChosenSelectMultiItem(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("is_chosen_select_multi_item", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "is_front_camera"; false overrides that getter's true default.
   */
  @Override
  public void setIsFrontCamera(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("is_front_camera", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "ugc_is_shown_watermark_tip", read by isUgcShownWatermarkTip.
   */
  @Override
  public void setIsUgcShownWatermarkTip(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("ugc_is_shown_watermark_tip", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "last_article_create_time" as a long.
   */
  @Override
  public void setLastArticleCreateTimeForUser(long value) {
    if (mStorage != null) {
      mStorage.putLong("last_article_create_time", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "lastNewMVRecord".
   */
  @Override
  public void setLastNewMVRecord(String value) {
    if (mStorage != null) {
      mStorage.putString("lastNewMVRecord", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "make_post_guide_pop_time" as a String.
   */
  @Override
  public void setMakePostGuidePopTime(String value) {
    if (mStorage != null) {
      mStorage.putString("make_post_guide_pop_time", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "ugc_is_media_chooser_auto_mv_entry_tip_shown".
   */
  @Override
  public void setMediaChooserAutoMvEntryTipShown(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("ugc_is_media_chooser_auto_mv_entry_tip_shown", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "new_user_started_preload_task".
   */
  @Override
  public void setNewUserStartedPreloadTask(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("new_user_started_preload_task", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "KEY_APP_SAVE_TO_ALBLUM"; getSaveToAlblum returns true until this stores false.
   */
  @Override
  public void setSaveToAlblum(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("KEY_APP_SAVE_TO_ALBLUM", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "start_mv_preload_time"; once set, getStartMVPreloadTime no longer returns its -1
   * default.
   */
  @Override
  public void setStartMVPreloadTime(long value) {
    if (mStorage != null) {
      mStorage.putLong("start_mv_preload_time", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "topic_length_tip_show_times" as an int.
   */
  @Override
  public void setTopicLengthTipShowTime(int value) {
    if (mStorage != null) {
      mStorage.putInt("topic_length_tip_show_times", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "ugc_is_opened", read by getIsUGCOpened.
   */
  @Override
  public void setUGCOpen(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("ugc_is_opened", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "ugc_is_ai_music_shown".
   */
  @Override
  public void setUgcAiMusicTipShown(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("ugc_is_ai_music_shown", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "ugc_beauty_default_white", replacing the default of 20.
   */
  @Override
  public void setUgcBeautyDefaultBright(int value) {
    if (mStorage != null) {
      mStorage.putInt("ugc_beauty_default_white", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "ugc_beauty_default_smooth", replacing the default of 20.
   */
  @Override
  public void setUgcBeautyDefaultSmooth(int value) {
    if (mStorage != null) {
      mStorage.putInt("ugc_beauty_default_smooth", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "ugc_is_image_enhance_tip_shown".
   */
  @Override
  public void setUgcImageEnhanceTipShown(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("ugc_is_image_enhance_tip_shown", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "ugc_is_image_style_dialog_shown".
   */
  @Override
  public void setUgcImageStyleDialogShown(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("ugc_is_image_style_dialog_shown", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "ugc_is_image_style_tip_shown".
   */
  @Override
  public void setUgcImageStyleTipShown(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("ugc_is_image_style_tip_shown", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "ugc_is_long_video_trim_shown".
   */
  @Override
  public void setUgcLongVideoTrimTipShown(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("ugc_is_long_video_trim_shown", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "ugc_is_shown_smart_topic_tip".
   */
  @Override
  public void setUgcShownSmartTopicTip(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("ugc_is_shown_smart_topic_tip", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "ugc_is_sticker_tip_shown".
   */
  @Override
  public void setUgcStickerTipShown(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("ugc_is_sticker_tip_shown", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "ugc_ve_cover_should_show_record", not the key setVECoverShouldShow uses.
   */
  @Override
  public void setUgcVeCoverShouldShowRecord(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("ugc_ve_cover_should_show_record", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "ugc_ve_enter_album_without_camera_permission".
   */
  @Override
  public void setUgcVeEnterAlbumWithoutPermission(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("ugc_ve_enter_album_without_camera_permission", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "ugc_ve_video_format_tip_trigger_by_new_user".
   */
  @Override
  public void setUgcVideoEditFormatTipTriggerByNewUser(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("ugc_ve_video_format_tip_trigger_by_new_user", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "ugc_ve_video_format_tip_trigger_by_out_scope".
   */
  @Override
  public void setUgcVideoEditFormatTipTriggerByOutScope(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("ugc_ve_video_format_tip_trigger_by_out_scope", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "ugc_upload_photo_quality_option" as an int.
   */
  @Override
  public void setUploadPhotoQualityOption(int value) {
    if (mStorage != null) {
      mStorage.putInt("ugc_upload_photo_quality_option", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "ugc_ve_beautify_show_record".
   */
  @Override
  public void setVEBeautifyShouldShow(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("ugc_ve_beautify_show_record", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "ugc_ve_cover_should_show".
   */
  @Override
  public void setVECoverShouldShow(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("ugc_ve_cover_should_show", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "ugc_ve_effect_show_record".
   */
  @Override
  public void setVEEffectShouldShow(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("ugc_ve_effect_show_record", value);
      mStorage.apply();
    }
  }


  /**
   * Writes "veLastPostMvTime" as a long.
   */
  @Override
  public void setVELastPostMVTime(long value) {
    if (mStorage != null) {
      mStorage.putLong("veLastPostMvTime", value);
      mStorage.apply();
    }
  }

  /**
   * Writes "ugc_ve_sticker_show_record".
   */
  @Override
  public void setVEStickerShouldShow(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("ugc_ve_sticker_show_record", value);
      mStorage.apply();
    }
  }
}
