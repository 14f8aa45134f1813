/*
 * Keeps a fixed set of boolean, int and list-valued flags in a SettingsStorage, and falls back to
 * legacy migration sources for keys the storage does not hold yet. Each scalar getter returns the
 * stored value if the key exists. Otherwise it scans mMigrations in order, copies the first value
 * it finds into storage and returns it, or it returns a hard-coded default. Each setter writes the
 * value and calls apply. The four list-valued settings are stored as Gson JSON strings and
 * memoised in mCachedSettings, with mConfigGeneration stopping a read that overlaps a write from
 * caching an outdated list. With a null storage, getters return their defaults (or null for lists)
 * and setters do nothing.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.polaris.model.ReadTaskInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class IPolarisLocalSettings$$Impl implements IPolarisLocalSettings {
  /**
   * One shared Gson instance serialises the list setters' values and parses them back in the list
   * getters, so every list key uses the same JSON format.
   */
  public static final Gson GSON = new Gson();

  /**
   * Memo of parsed lists keyed by storage key. Only the four list-valued settings use it, and null
   * results are never put in, so a missing or unparseable value is re-read from storage on every
   * call. The map is also the lock object for generation checks and invalidation.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();
  /**
   * Counter shared by all four list keys. A list getter captures it on entry and caches its parse
   * only if it is unchanged; every list setter increments it under the cache lock. It is volatile
   * so that the unlocked capture at the start of a getter sees the latest increment.
   */
  private volatile int mConfigGeneration;

  /**
   * Backing store set by the constructor. Every getter and setter checks it for null: when it is
   * null, reads return defaults and writes are dropped.
   */
  public SettingsStorage mStorage;

  /**
   * Legacy sources consulted in list order when storage lacks a key; the constructor adds the
   * primary source before the fallback, so the primary one wins when both hold a key.
   */
  public final ArrayList<SettingsMigration> mMigrations = new ArrayList<SettingsMigration>();

  /**
   * Factory handed to SettingsMigrationFactory.create, which builds each migration object by its
   * class.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> classOfT) {
      // Only the two migration classes the constructor registers are recognised; each call returns
      // a fresh instance.
      if (classOfT == com.bytedance.i18n.common.settings.legacy.migrations.PrimaryLegacyMigration.class)
        return (T) new com.bytedance.i18n.common.settings.legacy.migrations.PrimaryLegacyMigration();
      if (classOfT == com.bytedance.i18n.common.settings.legacy.migrations.FallbackLegacyMigration.class)
        return (T) new com.bytedance.i18n.common.settings.legacy.migrations.FallbackLegacyMigration();
      // Any other class yields null, so registering a new migration class here requires adding a
      // matching branch.
      return null;
    }
  };

  /**
   * Same pattern as every scalar getter below: storage first, then migrations, then the default
   * (false here). For example, if storage lacks "first_publish" and the primary migration holds
   * true, true is written to storage and returned, and the next call reads it straight from
   * storage.
   */
  public boolean getFirstPublishTaskFinished() {
    boolean result = false;
    // contains is checked before reading so that an absent key falls through to migration instead
    // of returning the storage's own default for a missing boolean.
    if (mStorage != null && mStorage.contains("first_publish")) {
      result = mStorage.getBoolean("first_publish");
      return result;
    }
    // A migration is consulted only while the storage lacks the key; once the value has been
    // copied, the migrations are not read again for it.
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("first_publish")) {
        // When storage is null, a migration holding the key is skipped rather than read, so the
        // loop ends and the default is returned; a migrated value is only used if it can also be
        // persisted.
        if (mStorage != null) {
          // Boolean keys are read through SettingsJsonReader.readBoolean, whereas the int getters
          // call migration.getInt directly.
          boolean migrationData = SettingsJsonReader.readBoolean(migration, "first_publish");
          mStorage.putBoolean("first_publish", migrationData);
          mStorage.apply();
          result = migrationData;
          return result;
        }
      }
    }
    return result;
  }

  /**
   * Setters write straight to storage and call apply; scalar values have no in-memory copy, so the
   * next get reads storage again.
   */
  public void setFirstPublishTaskFinished(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("first_publish", value);
      mStorage.apply();
    }
    // no cache.
  }

  public boolean getFirstShareTaskFinished() {
    boolean result = false;
    if (mStorage != null && mStorage.contains("first_share")) {
      result = mStorage.getBoolean("first_share");
      return result;
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("first_share")) {
        if (mStorage != null) {
          boolean migrationData = SettingsJsonReader.readBoolean(migration, "first_share");
          mStorage.putBoolean("first_share", migrationData);
          mStorage.apply();
          result = migrationData;
          return result;
        }
      }
    }
    return result;
  }

  public void setFirstShareTaskFinished(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("first_share", value);
      mStorage.apply();
    }
    // no cache.
  }

  /**
   * Default 0 when neither storage nor any migration holds "duration_before_login".
   */
  public int getDurationBeforeLogin() {
    int result = 0;
    if (mStorage != null && mStorage.contains("duration_before_login")) {
      result = mStorage.getInt("duration_before_login");
      return result;
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("duration_before_login")) {
        if (mStorage != null) {
          // The int is taken from the migration as is and persisted, so later calls stop
          // consulting migrations for this key.
          int migrationData = migration.getInt("duration_before_login");
          mStorage.putInt("duration_before_login", migrationData);
          mStorage.apply();
          result = migrationData;
          return result;
        }
      }
    }
    return result;
  }

  public void setDurationBeforeLogin(int value) {
    if (mStorage != null) {
      mStorage.putInt("duration_before_login", value);
      mStorage.apply();
    }
    // no cache.
  }

  /**
   * Default 0 when the key is absent everywhere; a caller counting launches reads this, then
   * writes back through setLaunchNum.
   */
  public int getLaunchNum() {
    int result = 0;
    if (mStorage != null && mStorage.contains("launch_num")) {
      result = mStorage.getInt("launch_num");
      return result;
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("launch_num")) {
        if (mStorage != null) {
          int migrationData = migration.getInt("launch_num");
          mStorage.putInt("launch_num", migrationData);
          mStorage.apply();
          result = migrationData;
          return result;
        }
      }
    }
    return result;
  }

  public void setLaunchNum(int value) {
    if (mStorage != null) {
      mStorage.putInt("launch_num", value);
      mStorage.apply();
    }
    // no cache.
  }

  public boolean getFirstFollowTaskFinished() {
    boolean result = false;
    if (mStorage != null && mStorage.contains("first_follow")) {
      result = mStorage.getBoolean("first_follow");
      return result;
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("first_follow")) {
        if (mStorage != null) {
          boolean migrationData = SettingsJsonReader.readBoolean(migration, "first_follow");
          mStorage.putBoolean("first_follow", migrationData);
          mStorage.apply();
          result = migrationData;
          return result;
        }
      }
    }
    return result;
  }

  public void setFirstFollowTaskFinished(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("first_follow", value);
      mStorage.apply();
    }
    // no cache.
  }

  public boolean getHideTimerForUnloginUser() {
    boolean result = false;
    if (mStorage != null && mStorage.contains("hide_timer_for_unlogin_user")) {
      result = mStorage.getBoolean("hide_timer_for_unlogin_user");
      return result;
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("hide_timer_for_unlogin_user")) {
        if (mStorage != null) {
          boolean migrationData = SettingsJsonReader.readBoolean(migration, "hide_timer_for_unlogin_user");
          mStorage.putBoolean("hide_timer_for_unlogin_user", migrationData);
          mStorage.apply();
          result = migrationData;
          return result;
        }
      }
    }
    return result;
  }

  public void setHideTimerForUnloginUser(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("hide_timer_for_unlogin_user", value);
      mStorage.apply();
    }
    // no cache.
  }

  public boolean getReadingTaskGetReward() {
    boolean result = false;
    if (mStorage != null && mStorage.contains("reading_task_get_reward")) {
      result = mStorage.getBoolean("reading_task_get_reward");
      return result;
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("reading_task_get_reward")) {
        if (mStorage != null) {
          boolean migrationData = SettingsJsonReader.readBoolean(migration, "reading_task_get_reward");
          mStorage.putBoolean("reading_task_get_reward", migrationData);
          mStorage.apply();
          result = migrationData;
          return result;
        }
      }
    }
    return result;
  }

  public void setReadingTaskGetReward(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("reading_task_get_reward", value);
      mStorage.apply();
    }
    // no cache.
  }

  public boolean getReadingTaskTimerCanShowByHand() {
    // This flag is the only boolean here that defaults to true, so an absent key reads as enabled.
    boolean result = true;
    if (mStorage != null && mStorage.contains("reading_task_timer_can_show_by_hand")) {
      result = mStorage.getBoolean("reading_task_timer_can_show_by_hand");
      return result;
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("reading_task_timer_can_show_by_hand")) {
        if (mStorage != null) {
          boolean migrationData = SettingsJsonReader.readBoolean(migration, "reading_task_timer_can_show_by_hand");
          mStorage.putBoolean("reading_task_timer_can_show_by_hand", migrationData);
          mStorage.apply();
          result = migrationData;
          return result;
        }
      }
    }
    return result;
  }

  public void setReadingTaskTimerCanShowByHand(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("reading_task_timer_can_show_by_hand", value);
      mStorage.apply();
    }
    // no cache.
  }

  public boolean isFeedReadTaskEnable() {
    boolean result = false;
    if (mStorage != null && mStorage.contains("polaris_feed_read_task_enable")) {
      result = mStorage.getBoolean("polaris_feed_read_task_enable");
      return result;
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("polaris_feed_read_task_enable")) {
        if (mStorage != null) {
          boolean migrationData = SettingsJsonReader.readBoolean(migration, "polaris_feed_read_task_enable");
          mStorage.putBoolean("polaris_feed_read_task_enable", migrationData);
          mStorage.apply();
          result = migrationData;
          return result;
        }
      }
    }
    return result;
  }

  public void setFeedReadTaskEnable(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("polaris_feed_read_task_enable", value);
      mStorage.apply();
    }
    // no cache.
  }

  public boolean isFeedReadTaskPopupEnable() {
    boolean result = false;
    if (mStorage != null && mStorage.contains("polaris_feed_read_task_popup_enable")) {
      result = mStorage.getBoolean("polaris_feed_read_task_popup_enable");
      return result;
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("polaris_feed_read_task_popup_enable")) {
        if (mStorage != null) {
          boolean migrationData = SettingsJsonReader.readBoolean(migration, "polaris_feed_read_task_popup_enable");
          mStorage.putBoolean("polaris_feed_read_task_popup_enable", migrationData);
          mStorage.apply();
          result = migrationData;
          return result;
        }
      }
    }
    return result;
  }

  public void setFeedReadTaskPopupEnable(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("polaris_feed_read_task_popup_enable", value);
      mStorage.apply();
    }
    // no cache.
  }

  public boolean isFeedTopBarSolidEnable() {
    boolean result = false;
    if (mStorage != null && mStorage.contains("polaris_top_bar_solid")) {
      result = mStorage.getBoolean("polaris_top_bar_solid");
      return result;
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("polaris_top_bar_solid")) {
        if (mStorage != null) {
          boolean migrationData = SettingsJsonReader.readBoolean(migration, "polaris_top_bar_solid");
          mStorage.putBoolean("polaris_top_bar_solid", migrationData);
          mStorage.apply();
          result = migrationData;
          return result;
        }
      }
    }
    return result;
  }

  public void setFeedTopBarSolidEnable(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("polaris_top_bar_solid", value);
      mStorage.apply();
    }
    // no cache.
  }

  public boolean getBrUserAcceptTCDialog() {
    boolean result = false;
    if (mStorage != null && mStorage.contains("br_user_accept_tc_dialog")) {
      result = mStorage.getBoolean("br_user_accept_tc_dialog");
      return result;
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("br_user_accept_tc_dialog")) {
        if (mStorage != null) {
          boolean migrationData = SettingsJsonReader.readBoolean(migration, "br_user_accept_tc_dialog");
          mStorage.putBoolean("br_user_accept_tc_dialog", migrationData);
          mStorage.apply();
          result = migrationData;
          return result;
        }
      }
    }
    return result;
  }

  public void setBrUserAcceptTCDialog(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("br_user_accept_tc_dialog", value);
      mStorage.apply();
    }
    // no cache.
  }

  public int getPolarisProgressIconSize() {
    // Default 28 for "icon_size" when no source holds the key.
    int result = 28;
    if (mStorage != null && mStorage.contains("icon_size")) {
      result = mStorage.getInt("icon_size");
      return result;
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("icon_size")) {
        if (mStorage != null) {
          int migrationData = migration.getInt("icon_size");
          mStorage.putInt("icon_size", migrationData);
          mStorage.apply();
          result = migrationData;
          return result;
        }
      }
    }
    return result;
  }

  public void setPolarisProgressIconSize(int value) {
    if (mStorage != null) {
      mStorage.putInt("icon_size", value);
      mStorage.apply();
    }
    // no cache.
  }

  public boolean getPolarisReadingTaskGuideShow() {
    boolean result = false;
    if (mStorage != null && mStorage.contains("polaris_reading_task_guide_show")) {
      result = mStorage.getBoolean("polaris_reading_task_guide_show");
      return result;
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("polaris_reading_task_guide_show")) {
        if (mStorage != null) {
          boolean migrationData = SettingsJsonReader.readBoolean(migration, "polaris_reading_task_guide_show");
          mStorage.putBoolean("polaris_reading_task_guide_show", migrationData);
          mStorage.apply();
          result = migrationData;
          return result;
        }
      }
    }
    return result;
  }

  public void setPolarisReadingTaskGuideShow(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("polaris_reading_task_guide_show", value);
      mStorage.apply();
    }
    // no cache.
  }

  public boolean getClearForV430() {
    boolean result = false;
    if (mStorage != null && mStorage.contains("clear_for_v430")) {
      result = mStorage.getBoolean("clear_for_v430");
      return result;
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("clear_for_v430")) {
        if (mStorage != null) {
          boolean migrationData = SettingsJsonReader.readBoolean(migration, "clear_for_v430");
          mStorage.putBoolean("clear_for_v430", migrationData);
          mStorage.apply();
          result = migrationData;
          return result;
        }
      }
    }
    return result;
  }

  public void setClearForV430(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("clear_for_v430", value);
      mStorage.apply();
    }
    // no cache.
  }

  public int getPolarisNewUserShowGuideTimes() {
    int result = 0;
    if (mStorage != null && mStorage.contains("polaris_new_user_show_guide_times")) {
      result = mStorage.getInt("polaris_new_user_show_guide_times");
      return result;
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("polaris_new_user_show_guide_times")) {
        if (mStorage != null) {
          int migrationData = migration.getInt("polaris_new_user_show_guide_times");
          mStorage.putInt("polaris_new_user_show_guide_times", migrationData);
          mStorage.apply();
          result = migrationData;
          return result;
        }
      }
    }
    return result;
  }

  public void setPolarisNewUserShowGuideTimes(int value) {
    if (mStorage != null) {
      mStorage.putInt("polaris_new_user_show_guide_times", value);
      mStorage.apply();
    }
    // no cache.
  }

  public int getPolarisTimerStopShowGuideTimes() {
    int result = 0;
    if (mStorage != null && mStorage.contains("polaris_timer_stop_show_guide_times")) {
      result = mStorage.getInt("polaris_timer_stop_show_guide_times");
      return result;
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("polaris_timer_stop_show_guide_times")) {
        if (mStorage != null) {
          int migrationData = migration.getInt("polaris_timer_stop_show_guide_times");
          mStorage.putInt("polaris_timer_stop_show_guide_times", migrationData);
          mStorage.apply();
          result = migrationData;
          return result;
        }
      }
    }
    return result;
  }

  public void setPolarisTimerStopShowGuideTimes(int value) {
    if (mStorage != null) {
      mStorage.putInt("polaris_timer_stop_show_guide_times", value);
      mStorage.apply();
    }
    // no cache.
  }

  public int getPolarisReadTaskMaxRound() {
    // Default 240 for "polaris_read_task_max_round" when the key is absent everywhere.
    int result = 240;
    if (mStorage != null && mStorage.contains("polaris_read_task_max_round")) {
      result = mStorage.getInt("polaris_read_task_max_round");
      return result;
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("polaris_read_task_max_round")) {
        if (mStorage != null) {
          int migrationData = migration.getInt("polaris_read_task_max_round");
          mStorage.putInt("polaris_read_task_max_round", migrationData);
          mStorage.apply();
          result = migrationData;
          return result;
        }
      }
    }
    return result;
  }

  public void setPolarisReadTaskMaxRound(int value) {
    if (mStorage != null) {
      mStorage.putInt("polaris_read_task_max_round", value);
      mStorage.apply();
    }
    // no cache.
  }

  public int getPolarisReadTaskPeriod() {
    // Default 30 for "polaris_read_task_period" when the key is absent everywhere.
    int result = 30;
    if (mStorage != null && mStorage.contains("polaris_read_task_period")) {
      result = mStorage.getInt("polaris_read_task_period");
      return result;
    }
    for (SettingsMigration migration : mMigrations) {
      if (migration.contains("polaris_read_task_period")) {
        if (mStorage != null) {
          int migrationData = migration.getInt("polaris_read_task_period");
          mStorage.putInt("polaris_read_task_period", migrationData);
          mStorage.apply();
          result = migrationData;
          return result;
        }
      }
    }
    return result;
  }

  public void setPolarisReadTaskPeriod(int value) {
    if (mStorage != null) {
      mStorage.putInt("polaris_read_task_period", value);
      mStorage.apply();
    }
    // no cache.
  }

  /**
   * List getters add a cache layer before storage and migrations. The storage holds a JSON string,
   * which Gson parses into the typed list. The result is null if the key is absent, storage is
   * null or parsing fails. A non-null result is cached and returned as the same instance on later
   * calls until a setter invalidates it.
   */
  public List<ReadTaskInfo> getPolarisReadTaskInfo() {
    // The generation is captured before any read. If a setter runs during this call, the counter
    // moves on and the final put is skipped, so the value parsed here is returned but not cached.
    int generation = mConfigGeneration;
    List<ReadTaskInfo> result = null;
    // A cache hit returns immediately without touching storage; only non-null lists are ever
    // cached, so a hit is never null.
    if (mCachedSettings.containsKey("polaris_daily_read_info")) {
      result = (List<ReadTaskInfo>) mCachedSettings.get("polaris_daily_read_info");
      return result;
    }
    // The storage branch only parses; caching for it happens in the shared block at the end of the
    // method.
    if (mStorage != null && mStorage.contains("polaris_daily_read_info")) {
      String value = mStorage.getString("polaris_daily_read_info");
      Type infoType = new TypeToken<List<ReadTaskInfo>>() {
    }.getType();
      // A malformed JSON string is printed and leaves result null. Nothing is cached then, so each
      // later call re-parses the same string.
      try {
        result = GSON.fromJson(value,infoType);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      // The migration path copies the raw string into storage before parsing, so even an
      // unparseable value is persisted, and later calls take the storage branch instead.
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("polaris_daily_read_info")) {
          if (mStorage != null) {
            String value = migration.getString("polaris_daily_read_info");
            mStorage.putString("polaris_daily_read_info", value);
            mStorage.apply();
            // The TypeToken subclass keeps the generic element type at runtime, so Gson builds
            // ReadTaskInfo objects rather than untyped maps.
            try {
              Type infoType = new TypeToken<List<ReadTaskInfo>>() {
    }.getType();
              result = GSON.fromJson(value,infoType);
            } catch (Exception e) {
              e.printStackTrace();
            }
            // The check and put sit inside the lock that setters hold while incrementing, so an
            // increment cannot slip between the comparison and the put.
            if (result != null) {
              synchronized (mCachedSettings) {
                // Example: a getter captures generation 3, a setter raises it to 4 while parsing
                // is under way, so 3 != 4 and the now outdated list is not cached.
                if (generation == mConfigGeneration) {
                  mCachedSettings.put("polaris_daily_read_info", result);
                }
              }
            }
            // This return skips the final caching block, which is why the caching is duplicated
            // just above.
            return result;
          }
        }
      }
    }
    // Only the storage branch, or a migration loop that found nothing usable, reaches here; a null
    // result leaves the cache untouched.
    if (result != null) {
      synchronized (mCachedSettings) {
        if (generation == mConfigGeneration) {
          mCachedSettings.put("polaris_daily_read_info", result);
        }
      }
    }
    return result;
  }

  /**
   * The cache is cleared first and again after the write under the lock. The first removal stops
   * later reads from hitting the old entry. The locked increment fails the put of any getter that
   * started earlier. The second removal drops any entry a getter managed to store between the
   * first removal and the increment.
   */
  public void setPolarisReadTaskInfo(List<ReadTaskInfo> value) {
    mCachedSettings.remove("polaris_daily_read_info");
    if (mStorage != null) {
      // The list is serialised with the same Gson instance the getter parses with, so a stored
      // value round-trips through getPolarisReadTaskInfo.
      String jsonValue = GSON.toJson(value);
      mStorage.putString("polaris_daily_read_info", jsonValue);
      mStorage.apply();
      // Incrementing inside the cache lock pairs with the getters' locked generation check.
      // Because the counter is shared, this also skips caching for concurrent reads of the other
      // list keys; those are cached on their next read.
      synchronized (mCachedSettings) {
        mConfigGeneration++;
        // With a null storage none of this runs, so only the first removal happens and the old
        // persisted value stays.
        mCachedSettings.remove("polaris_daily_read_info");
      }
    }
  }

  /**
   * Same cache, storage and migration flow as getPolarisReadTaskInfo, parsing
   * "polaris_read_task_time" as a list of Long; returns null when absent or unparseable.
   */
  public List<Long> getPolarisReadTaskTime() {
    int generation = mConfigGeneration;
    List<Long> result = null;
    if (mCachedSettings.containsKey("polaris_read_task_time")) {
      result = (List<Long>) mCachedSettings.get("polaris_read_task_time");
      return result;
    }
    if (mStorage != null && mStorage.contains("polaris_read_task_time")) {
      String value = mStorage.getString("polaris_read_task_time");
      Type infoType = new TypeToken<List<Long>>() {
    }.getType();
      try {
        result = GSON.fromJson(value,infoType);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("polaris_read_task_time")) {
          if (mStorage != null) {
            String value = migration.getString("polaris_read_task_time");
            mStorage.putString("polaris_read_task_time", value);
            mStorage.apply();
            try {
              Type infoType = new TypeToken<List<Long>>() {
    }.getType();
              result = GSON.fromJson(value,infoType);
            } catch (Exception e) {
              e.printStackTrace();
            }
            if (result != null) {
              synchronized (mCachedSettings) {
                if (generation == mConfigGeneration) {
                  mCachedSettings.put("polaris_read_task_time", result);
                }
              }
            }
            return result;
          }
        }
      }
    }
    if (result != null) {
      synchronized (mCachedSettings) {
        if (generation == mConfigGeneration) {
          mCachedSettings.put("polaris_read_task_time", result);
        }
      }
    }
    return result;
  }

  /**
   * Same invalidation order as setPolarisReadTaskInfo: remove, write and apply, then bump the
   * generation and remove again under the lock.
   */
  public void setPolarisReadTaskTime(List<Long> value) {
    mCachedSettings.remove("polaris_read_task_time");
    if (mStorage != null) {
      String jsonValue = GSON.toJson(value);
      mStorage.putString("polaris_read_task_time", jsonValue);
      mStorage.apply();
      synchronized (mCachedSettings) {
        mConfigGeneration++;
        mCachedSettings.remove("polaris_read_task_time");
      }
    }
  }

  /**
   * Same flow as the other list getters, parsing "polaris_timer_location" as a list of Integer.
   * Because null is never cached, an absent key is looked up in storage and the migrations on
   * every call.
   */
  public List<Integer> getPolarisTimerLocation() {
    int generation = mConfigGeneration;
    List<Integer> result = null;
    if (mCachedSettings.containsKey("polaris_timer_location")) {
      result = (List<Integer>) mCachedSettings.get("polaris_timer_location");
      return result;
    }
    if (mStorage != null && mStorage.contains("polaris_timer_location")) {
      String value = mStorage.getString("polaris_timer_location");
      Type infoType = new TypeToken<List<Integer>>() {
    }.getType();
      try {
        result = GSON.fromJson(value,infoType);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("polaris_timer_location")) {
          if (mStorage != null) {
            String value = migration.getString("polaris_timer_location");
            mStorage.putString("polaris_timer_location", value);
            mStorage.apply();
            try {
              Type infoType = new TypeToken<List<Integer>>() {
    }.getType();
              result = GSON.fromJson(value,infoType);
            } catch (Exception e) {
              e.printStackTrace();
            }
            if (result != null) {
              synchronized (mCachedSettings) {
                if (generation == mConfigGeneration) {
                  mCachedSettings.put("polaris_timer_location", result);
                }
              }
            }
            return result;
          }
        }
      }
    }
    if (result != null) {
      synchronized (mCachedSettings) {
        if (generation == mConfigGeneration) {
          mCachedSettings.put("polaris_timer_location", result);
        }
      }
    }
    return result;
  }

  /**
   * Same invalidation order as the other list setters; with null storage only the cache entry is
   * dropped.
   */
  public void setPolarisTimerLocation(List<Integer> value) {
    mCachedSettings.remove("polaris_timer_location");
    if (mStorage != null) {
      String jsonValue = GSON.toJson(value);
      mStorage.putString("polaris_timer_location", jsonValue);
      mStorage.apply();
      synchronized (mCachedSettings) {
        mConfigGeneration++;
        mCachedSettings.remove("polaris_timer_location");
      }
    }
  }

  /**
   * Same flow as getPolarisTimerLocation but under the "polaris_virtual_task_info" key, also
   * parsed as a list of Integer.
   */
  public List<Integer> getPolarisVirtualTaskInfo() {
    int generation = mConfigGeneration;
    List<Integer> result = null;
    if (mCachedSettings.containsKey("polaris_virtual_task_info")) {
      result = (List<Integer>) mCachedSettings.get("polaris_virtual_task_info");
      return result;
    }
    if (mStorage != null && mStorage.contains("polaris_virtual_task_info")) {
      String value = mStorage.getString("polaris_virtual_task_info");
      Type infoType = new TypeToken<List<Integer>>() {
    }.getType();
      try {
        result = GSON.fromJson(value,infoType);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("polaris_virtual_task_info")) {
          if (mStorage != null) {
            String value = migration.getString("polaris_virtual_task_info");
            mStorage.putString("polaris_virtual_task_info", value);
            mStorage.apply();
            try {
              Type infoType = new TypeToken<List<Integer>>() {
    }.getType();
              result = GSON.fromJson(value,infoType);
            } catch (Exception e) {
              e.printStackTrace();
            }
            if (result != null) {
              synchronized (mCachedSettings) {
                if (generation == mConfigGeneration) {
                  mCachedSettings.put("polaris_virtual_task_info", result);
                }
              }
            }
            return result;
          }
        }
      }
    }
    if (result != null) {
      synchronized (mCachedSettings) {
        if (generation == mConfigGeneration) {
          mCachedSettings.put("polaris_virtual_task_info", result);
        }
      }
    }
    return result;
  }

  /**
   * Same two-step invalidation as the other list setters, bumping the shared generation under the
   * cache lock.
   */
  public void setPolarisVirtualTaskInfo(List<Integer> value) {
    mCachedSettings.remove("polaris_virtual_task_info");
    if (mStorage != null) {
      String jsonValue = GSON.toJson(value);
      mStorage.putString("polaris_virtual_task_info", jsonValue);
      mStorage.apply();
      synchronized (mCachedSettings) {
        mConfigGeneration++;
        mCachedSettings.remove("polaris_virtual_task_info");
      }
    }
  }

  /**
   * Sets the storage and registers the migrations before any accessor can run. A null storage is
   * accepted, and all accessors then fall back to defaults and no-op writes.
   */
  public IPolarisLocalSettings$$Impl(SettingsStorage storage) {
    mStorage = storage;
    // Added first, so this migration is consulted before the fallback for every key.
    mMigrations.add(SettingsMigrationFactory.create(com.bytedance.i18n.common.settings.legacy.migrations.PrimaryLegacyMigration.class, mInstanceCreator));
    // Consulted only for keys that neither storage nor the primary migration holds.
    mMigrations.add(SettingsMigrationFactory.create(com.bytedance.i18n.common.settings.legacy.migrations.FallbackLegacyMigration.class, mInstanceCreator));
  }
}
