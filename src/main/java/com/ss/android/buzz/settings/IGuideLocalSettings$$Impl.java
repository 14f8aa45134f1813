/*
 * Stores gesture guide flags and show counters in a SettingsStorage, and falls back to three
 * legacy migration sources for any key the storage does not yet hold. Each getter checks mStorage
 * first. On a miss it walks mMigrations in constructor order, takes the value from the first
 * source that contains the key, copies it into mStorage and returns it. Setters write only to
 * mStorage and apply at once, so a stored value then shadows whatever the migrations hold.
 * Booleans default to false and ints to 0 when neither the storage nor any migration has the key.
 */
package com.ss.android.buzz.settings;

import com.bytedance.i18n.common.settings.legacy.migrations.FallbackGuideMigration;
import com.bytedance.i18n.common.settings.legacy.migrations.PrimaryGuideMigration;
import com.bytedance.i18n.common.settings.legacy.migrations.SecondaryGuideMigration;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class IGuideLocalSettings$$Impl implements IGuideLocalSettings {
  public static final Gson GSON = new Gson();

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  /**
   * May be null; every accessor checks it, so a null storage turns reads into defaults and writes
   * into no-ops.
   */
  public SettingsStorage mStorage;

  /**
   * Filled once by the constructor; its order is the lookup priority, and the first source holding
   * a key wins even if a later one holds a different value.
   */
  public final ArrayList<SettingsMigration> mMigrations = new ArrayList<SettingsMigration>();

  /**
   * Gives SettingsMigrationFactory a new instance, built with its no-argument constructor, for
   * each of the three known migration classes, and null for any other class.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(final Class<T> clazz) {
      if (clazz == PrimaryGuideMigration.class) {
        return (T)new PrimaryGuideMigration();
      }
      if (clazz == SecondaryGuideMigration.class) {
        return (T)new SecondaryGuideMigration();
      }
      if (clazz == FallbackGuideMigration.class) {
        return (T)new FallbackGuideMigration();
      }
      return null;
    }
  };

  /**
   * Worked case: the storage lacks the key, the primary migration lacks it and the secondary holds
   * true. The loop returns true and writes true to storage, so the next call returns from the
   * first branch without touching the migrations.
   */
  @Override
  public boolean getAlreadyDoubleTapToLike() {
    if (mStorage != null && mStorage.contains("already_double_tap_to_like")) {
      return mStorage.getBoolean("already_double_tap_to_like");
    }
    // Copying the migrated value into mStorage means each key is migrated at most once while
    // storage is present.
    for (SettingsMigration migration : mMigrations) {
      // The null check sits inside the loop, so with no storage no migrated value is ever returned
      // and the method falls through to false.
      if (migration.contains("already_double_tap_to_like") && mStorage != null) {
        // Boolean keys go through SettingsJsonReader.readBoolean, while int keys below are read
        // with migration.getInt.
        boolean value = SettingsJsonReader.readBoolean(migration, "already_double_tap_to_like");
        mStorage.putBoolean("already_double_tap_to_like", value);
        mStorage.apply();
        return value;
      }
    }
    return false;
  }

  /**
   * Boolean flag under already_swipe_to_next_video; it returns false when neither the storage nor
   * any migration has it.
   */
  @Override
  public boolean getAlreadySwipeToNextVideo() {
    if (mStorage != null && mStorage.contains("already_swipe_to_next_video")) {
      return mStorage.getBoolean("already_swipe_to_next_video");
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("already_swipe_to_next_video") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "already_swipe_to_next_video");
        mStorage.putBoolean("already_swipe_to_next_video", value);
        mStorage.apply();
        return value;
      }
    }
    return false;
  }

  @Override
  public boolean getAlreadySwipeToProfile() {
    if (mStorage != null && mStorage.contains("already_swipe_to_profile")) {
      return mStorage.getBoolean("already_swipe_to_profile");
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("already_swipe_to_profile") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "already_swipe_to_profile");
        mStorage.putBoolean("already_swipe_to_profile", value);
        mStorage.apply();
        return value;
      }
    }
    return false;
  }

  /**
   * This is an int counter under double_tap_to_like, separate from the already_double_tap_to_like
   * flag; it defaults to 0.
   */
  @Override
  public int getDoubleTapToLike() {
    if (mStorage != null && mStorage.contains("double_tap_to_like")) {
      return mStorage.getInt("double_tap_to_like");
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("double_tap_to_like") && mStorage != null) {
        // Example: if only the fallback migration holds 2, the loop skips the first two sources,
        // returns 2 and stores 2.
        int value = migration.getInt("double_tap_to_like");
        mStorage.putInt("double_tap_to_like", value);
        mStorage.apply();
        return value;
      }
    }
    return 0;
  }

  /**
   * The key is has_entered_immersive, shorter than the method name; renaming the key would stop
   * previously stored values from being read.
   */
  @Override
  public boolean getHasEnteredImmersiveBefore() {
    if (mStorage != null && mStorage.contains("has_entered_immersive")) {
      return mStorage.getBoolean("has_entered_immersive");
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("has_entered_immersive") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "has_entered_immersive");
        mStorage.putBoolean("has_entered_immersive", value);
        mStorage.apply();
        return value;
      }
    }
    return false;
  }

  /**
   * Uses the key already_swipe_to_next_video_in_home, which is a separate flag from the
   * already_swipe_to_next_video key read by getAlreadySwipeToNextVideo.
   */
  @Override
  public boolean getHomeImmersiveVideoSwipeGuideShowStatus() {
    if (mStorage != null && mStorage.contains("already_swipe_to_next_video_in_home")) {
      return mStorage.getBoolean("already_swipe_to_next_video_in_home");
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("already_swipe_to_next_video_in_home") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "already_swipe_to_next_video_in_home");
        mStorage.putBoolean("already_swipe_to_next_video_in_home", value);
        mStorage.apply();
        return value;
      }
    }
    return false;
  }

  /**
   * A stored 0 is returned as is, because the check is contains rather than a test of the value.
   */
  @Override
  public int getSwipeLeftGuideShowTimes() {
    if (mStorage != null && mStorage.contains("swipe_left_guide_show_times")) {
      return mStorage.getInt("swipe_left_guide_show_times");
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("swipe_left_guide_show_times") && mStorage != null) {
        int value = migration.getInt("swipe_left_guide_show_times");
        mStorage.putInt("swipe_left_guide_show_times", value);
        mStorage.apply();
        return value;
      }
    }
    return 0;
  }

  /**
   * Stored under swipe_left_in_gallery, the same key that setSwipeLeftInGalleryShowTime writes.
   */
  @Override
  public int getSwipeLeftInGalleryShowTime() {
    if (mStorage != null && mStorage.contains("swipe_left_in_gallery")) {
      return mStorage.getInt("swipe_left_in_gallery");
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("swipe_left_in_gallery") && mStorage != null) {
        int value = migration.getInt("swipe_left_in_gallery");
        mStorage.putInt("swipe_left_in_gallery", value);
        mStorage.apply();
        return value;
      }
    }
    return 0;
  }

  /**
   * Stored under swipe_left_to_profile; this int key is unrelated to the already_swipe_to_profile
   * boolean.
   */
  @Override
  public int getSwipeLeftToProfileShowTime() {
    if (mStorage != null && mStorage.contains("swipe_left_to_profile")) {
      return mStorage.getInt("swipe_left_to_profile");
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("swipe_left_to_profile") && mStorage != null) {
        int value = migration.getInt("swipe_left_to_profile");
        mStorage.putInt("swipe_left_to_profile", value);
        mStorage.apply();
        return value;
      }
    }
    return 0;
  }

  /**
   * Stored under swipe_up_to_next_video, an int key distinct from the already_swipe_to_next_video
   * boolean.
   */
  @Override
  public int getSwipeUpToNextVideoShowTime() {
    if (mStorage != null && mStorage.contains("swipe_up_to_next_video")) {
      return mStorage.getInt("swipe_up_to_next_video");
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("swipe_up_to_next_video") && mStorage != null) {
        int value = migration.getInt("swipe_up_to_next_video");
        mStorage.putInt("swipe_up_to_next_video", value);
        mStorage.apply();
        return value;
      }
    }
    return 0;
  }

  /**
   * The three swipe-down flags each use their own key, so setting one leaves the other two at
   * their stored, migrated or false values.
   */
  @Override
  public boolean hasShownSwipeDownInHotTopicVideo() {
    if (mStorage != null && mStorage.contains("has_shown_swipe_down_in_hot_topic_video")) {
      return mStorage.getBoolean("has_shown_swipe_down_in_hot_topic_video");
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("has_shown_swipe_down_in_hot_topic_video") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "has_shown_swipe_down_in_hot_topic_video");
        mStorage.putBoolean("has_shown_swipe_down_in_hot_topic_video", value);
        mStorage.apply();
        return value;
      }
    }
    return false;
  }

  @Override
  public boolean hasShownSwipeDownInProfilePostTab() {
    if (mStorage != null && mStorage.contains("has_shown_swipe_down_in_profile_post")) {
      return mStorage.getBoolean("has_shown_swipe_down_in_profile_post");
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("has_shown_swipe_down_in_profile_post") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "has_shown_swipe_down_in_profile_post");
        mStorage.putBoolean("has_shown_swipe_down_in_profile_post", value);
        mStorage.apply();
        return value;
      }
    }
    return false;
  }

  @Override
  public boolean hasShownSwipeDownInProfileVideoTab() {
    if (mStorage != null && mStorage.contains("has_shown_swipe_down_in_profile_video")) {
      return mStorage.getBoolean("has_shown_swipe_down_in_profile_video");
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("has_shown_swipe_down_in_profile_video") && mStorage != null) {
        boolean value = SettingsJsonReader.readBoolean(migration, "has_shown_swipe_down_in_profile_video");
        mStorage.putBoolean("has_shown_swipe_down_in_profile_video", value);
        mStorage.apply();
        return value;
      }
    }
    return false;
  }

  /**
   * Setters never touch mMigrations; once a key is written here, getters return it from storage
   * and legacy values for that key are no longer read.
   */
  @Override
  public void setAlreadyDoubleTapToLike(boolean alreadyDoubleTapToLike) {
    if (mStorage != null) {
      mStorage.putBoolean("already_double_tap_to_like", alreadyDoubleTapToLike);
      mStorage.apply();
    }
  }

  @Override
  public void setAlreadySwipeToNextVideo(boolean alreadySwipeToNextVideo) {
    if (mStorage != null) {
      mStorage.putBoolean("already_swipe_to_next_video", alreadySwipeToNextVideo);
      mStorage.apply();
    }
  }

  @Override
  public void setAlreadySwipeToProfile(boolean alreadySwipeToProfile) {
    if (mStorage != null) {
      mStorage.putBoolean("already_swipe_to_profile", alreadySwipeToProfile);
      mStorage.apply();
    }
  }

  /**
   * Writes the int counter, not the already_double_tap_to_like flag set above.
   */
  @Override
  public void setDoubleTapToLike(int doubleTapToLike) {
    if (mStorage != null) {
      mStorage.putInt("double_tap_to_like", doubleTapToLike);
      mStorage.apply();
    }
  }

  @Override
  public void setHasEnteredImmersiveBefore(boolean hasEnteredImmersiveBefore) {
    if (mStorage != null) {
      mStorage.putBoolean("has_entered_immersive", hasEnteredImmersiveBefore);
      mStorage.apply();
    }
  }

  /**
   * Writes only the hot-topic flag; the profile post and profile video flags are left unchanged.
   */
  @Override
  public void setHasShownSwipeDownInHotTopicVideo(boolean hasShownSwipeDownInHotTopicVideo) {
    if (mStorage != null) {
      mStorage.putBoolean("has_shown_swipe_down_in_hot_topic_video", hasShownSwipeDownInHotTopicVideo);
      mStorage.apply();
    }
  }

  @Override
  public void setHasShownSwipeDownInProfilePostTab(boolean hasShownSwipeDownInProfilePostTab) {
    if (mStorage != null) {
      mStorage.putBoolean("has_shown_swipe_down_in_profile_post", hasShownSwipeDownInProfilePostTab);
      mStorage.apply();
    }
  }

  @Override
  public void setHasShownSwipeDownInProfileVideoTab(boolean hasShownSwipeDownInProfileVideoTab) {
    if (mStorage != null) {
      mStorage.putBoolean("has_shown_swipe_down_in_profile_video", hasShownSwipeDownInProfileVideoTab);
      mStorage.apply();
    }
  }

  /**
   * The key already_swipe_to_next_video_in_home must stay the same as the one the matching getter
   * reads.
   */
  @Override
  public void setHomeImmersiveVideoSwipeGuideShowStatus(boolean homeImmersiveVideoSwipeGuideShowStatus) {
    if (mStorage != null) {
      mStorage.putBoolean("already_swipe_to_next_video_in_home", homeImmersiveVideoSwipeGuideShowStatus);
      mStorage.apply();
    }
  }

  /**
   * The value is stored exactly as given; a caller that counts shows must read, add and write back
   * itself.
   */
  @Override
  public void setSwipeLeftGuideShowTimes(int swipeLeftGuideShowTimes) {
    if (mStorage != null) {
      mStorage.putInt("swipe_left_guide_show_times", swipeLeftGuideShowTimes);
      mStorage.apply();
    }
  }

  @Override
  public void setSwipeLeftInGalleryShowTime(int swipeLeftInGalleryShowTime) {
    if (mStorage != null) {
      mStorage.putInt("swipe_left_in_gallery", swipeLeftInGalleryShowTime);
      mStorage.apply();
    }
  }

  @Override
  public void setSwipeLeftToProfileShowTime(int swipeLeftToProfileShowTime) {
    if (mStorage != null) {
      mStorage.putInt("swipe_left_to_profile", swipeLeftToProfileShowTime);
      mStorage.apply();
    }
  }

  @Override
  public void setSwipeUpToNextVideoShowTime(int swipeUpToNextVideoShowTime) {
    if (mStorage != null) {
      mStorage.putInt("swipe_up_to_next_video", swipeUpToNextVideoShowTime);
      mStorage.apply();
    }
  }

  /**
   * Field initializers run before this body, so mInstanceCreator already exists when the factory
   * needs it; the storage may be null, which every accessor tolerates.
   */
  public IGuideLocalSettings$$Impl(SettingsStorage storage) {
    mStorage = storage;
    // Legacy stores are consulted in this order when a key is missing from mStorage.
    mMigrations.add(SettingsMigrationFactory.create(PrimaryGuideMigration.class, mInstanceCreator));

    // Consulted only for keys the primary source lacks.
    mMigrations.add(SettingsMigrationFactory.create(SecondaryGuideMigration.class, mInstanceCreator));

    // The last source tried before the false or 0 defaults.
    mMigrations.add(SettingsMigrationFactory.create(FallbackGuideMigration.class, mInstanceCreator));

  }
}
