/*
 * Keeps two locally written preload values in SettingsStorage: a boolean flag and a set of strings
 * saved as JSON. When storage lacks a key, the getters look in the migration list, which the
 * constructor fills with one legacy migration. On a hit they copy the value into storage so later
 * reads skip the migration. Setters write storage directly. The string-set setter also raises a
 * generation counter so a getter still copying from the migration does not cache an old set.
 */
package com.ss.android.buzz.settings;

import com.bytedance.i18n.common.settings.legacy.migrations.LegacySettingsMigration;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class IPreloadResourceLocalSettings$$Impl implements IPreloadResourceLocalSettings {
  public static final Gson GSON = new Gson();

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
  private volatile int mConfigGeneration;

  /**
   * Checked in order by the getters; the first migration holding the key wins.
   */
  public final ArrayList<SettingsMigration> mMigrations = new ArrayList();

  public SettingsStorage mStorage;

  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> clazz) {
      if (clazz == LegacySettingsMigration.class) {
        return (T)new LegacySettingsMigration();
      }

      return null;
    }
  };

  @Override
  public boolean getDebugForceGetPreloadResourceFail() {
    boolean value;
    if (mStorage != null && mStorage.contains("key_debug_force_get_preload_resource_fail")) {
      value = mStorage.getBoolean("key_debug_force_get_preload_resource_fail");
    } else {
      value = false;

      // Runs only when storage lacks the key; the value found is written back so the migration is
      // read at most once.
      for (SettingsMigration migration : mMigrations) {
        if (migration.has("key_debug_force_get_preload_resource_fail") && mStorage != null) {
          value = SettingsJsonReader.readBoolean(migration, "key_debug_force_get_preload_resource_fail");
          mStorage.putBoolean("key_debug_force_get_preload_resource_fail", value);
          mStorage.apply();
          break;
        }
      }
    }

    return value;
  }

  @Override
  public Set<String> getPreloadResourceAccessSuccessRecord() {
    int generation = mConfigGeneration;
    // Stays null when storage has nothing or parsing fails, and no default is substituted.
    Set<String> value = null;
    // This path parses the stored string on every call and does not consult mCachedSettings.
    if (mStorage != null && mStorage.contains("preload_resource_access_success_record")) {
      String json = mStorage.getString("preload_resource_access_success_record");
      try {
        value = GSON.fromJson(json, new TypeToken<Set<String>>(){}.getType());
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      // A hit copies the raw JSON into storage before parsing, so a string that fails to parse is
      // still kept.
      for (SettingsMigration migration : mMigrations) {
        if (migration.has("preload_resource_access_success_record") && mStorage != null) {
          String json = migration.getString("preload_resource_access_success_record");
          mStorage.putString("preload_resource_access_success_record", json);
          mStorage.apply();
          try {
            value = GSON.fromJson(json, new TypeToken<Set<String>>(){}.getType());
          } catch (Exception e) {
            e.printStackTrace();
          }

          if (value != null) {
            synchronized (mCachedSettings) {
              // Skipped when the setter ran after the generation was read, so its new set is not
              // shadowed.
              if (generation == mConfigGeneration) {
                mCachedSettings.put("preload_resource_access_success_record", value);
              }
            }
          }
          break;
        }
      }
    }

    return value;
  }

  @Override
  public void setDebugForceGetPreloadResourceFail(boolean enable) {
    if (mStorage != null) {
      mStorage.putBoolean("key_debug_force_get_preload_resource_fail", enable);
      mStorage.apply();
    }
  }

  @Override
  public void setPreloadResourceAccessSuccessRecord(Set<String> record) {
    // Removed before and after the write so no cached set outlives the new stored one.
    mCachedSettings.remove("preload_resource_access_success_record");
    if (mStorage != null) {
      // A null record is saved as the JSON text "null", which reads back as null.
      mStorage.putString("preload_resource_access_success_record", GSON.toJson(record));
      mStorage.apply();
      synchronized (mCachedSettings) {
        mConfigGeneration++;
        mCachedSettings.remove("preload_resource_access_success_record");
      }
    }
  }

  /**
   * Registers the single legacy migration that the getters fall back on.
   */
  public IPreloadResourceLocalSettings$$Impl(SettingsStorage storage) {
    mStorage = storage;

    mMigrations.add(SettingsMigrationFactory.obtain(LegacySettingsMigration.class, mInstanceCreator));
  }
}
