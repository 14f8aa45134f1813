/*
 * Local settings for two keys kept in a SettingsStorage: a long timestamp, and MediaConfigData
 * stored as a Gson JSON string. When storage lacks a key, a read falls back to the registered
 * migration and copies the value it finds into storage. Parsed config objects are cached in
 * mCachedSettings. A generation counter, raised by setMediaConfigData, stops a read that began
 * before a write from caching the old value. With a null storage, reads return 0 or null and
 * writes do nothing.
 */
package com.ss.android.buzz.mediaconfig.impl.settings;

import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.google.gson.Gson;
import com.ss.android.buzz.mediaconfig.model.MediaConfigData;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class IMediaConfigLocalSettings$$Impl implements IMediaConfigLocalSettings {

  public static final Gson GSON = new Gson();

  public final ConcurrentHashMap<String,Object> mCachedSettings = new ConcurrentHashMap<>();
  /**
   * Raised under the mCachedSettings lock by each setMediaConfigData that reaches storage. A read
   * caches its result only if the generation it saw at the start is still current.
   */
  private volatile int mConfigGeneration;

  public com.bytedance.news.common.settings.api.SettingsStorage mStorage;

  public final ArrayList<SettingsMigration> mMigrations = new ArrayList<>();

  /**
   * Builds only MediaConfigSettingsMigration; any other class gives null.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(final Class<T> type) {
      if (type == com.bytedance.i18n.common.settings.legacy.migrations.MediaConfigSettingsMigration.class) {
        return (T) (new com.bytedance.i18n.common.settings.legacy.migrations.MediaConfigSettingsMigration());
      }
      return null;
    }
  };

  public IMediaConfigLocalSettings$$Impl(com.bytedance.news.common.settings.api.SettingsStorage storage) {
    this.mStorage = storage;
    // The only migration, consulted when storage lacks a key.
    this.mMigrations.add(com.bytedance.news.common.settings.internal.SettingsMigrationFactory.create(com.bytedance.i18n.common.settings.legacy.migrations.MediaConfigSettingsMigration.class, mInstanceCreator));
  }

  @Override
  public long getLastTimeUpdateMediaConfig() {
    // Stays 0 when neither storage nor the migration holds the key, or when storage is null.
    long ret = 0;

    if (mStorage != null && mStorage.contains("last_time_update_media_config")) {
      ret = mStorage.getLong("last_time_update_media_config");
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("last_time_update_media_config") && mStorage != null) {
          ret = migration.getLong("last_time_update_media_config");
          // Copies the migrated value into storage so later reads take the direct path.
          mStorage.putLong("last_time_update_media_config", ret);
          mStorage.apply();
          break;
        }
      }
    }

    return ret;
  }

  @Override
  public MediaConfigData getMediaConfigData() {
    // Snapshot taken before any read. If a writer moves the generation from 0 to 1 while this call
    // parses, the check 0 == 1 fails and the stale object is not cached.
    int generation = mConfigGeneration;
    MediaConfigData ret = null;

    // A cache hit returns the same instance without parsing again.
    if (mCachedSettings.containsKey("media_config_data")) {
      ret = (MediaConfigData) mCachedSettings.get("media_config_data");
    } else {
      if (mStorage != null && mStorage.contains("media_config_data")) {
        String value = mStorage.getString("media_config_data");

        // On a parse failure ret stays null, and null is never cached, so the next call reads
        // storage again.
        try {
          ret = GSON.fromJson(value, new com.google.gson.reflect.TypeToken<MediaConfigData>() {}.getType());
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        for (SettingsMigration migration : mMigrations) {
          if (migration.contains("media_config_data") && mStorage != null) {
            String value = migration.getString("media_config_data");

            // The raw string is persisted before parsing, so even a value that fails to parse is
            // copied into storage.
            mStorage.putString("media_config_data", value);
            mStorage.apply();
            try {
              ret = GSON.fromJson(value, new com.google.gson.reflect.TypeToken<MediaConfigData>() {}.getType());
            } catch (Exception e) {
              e.printStackTrace();
            }

            if (ret != null) {
              synchronized (mCachedSettings) {
                if (generation == mConfigGeneration) {
                  mCachedSettings.put("media_config_data", ret);
                }
              }
            }

            // Returns after the first migration that holds the key; any later ones are not
            // consulted.
            return ret;
          }
        }
      }

      if (ret != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("media_config_data", ret);
          }
        }
      }
    }

    return ret;
  }

  @Override
  public void setLastTimeUpdateMediaConfig(final long value) {
    // The timestamp is never cached, so there is nothing to invalidate.
    if (mStorage != null) {
      mStorage.putLong("last_time_update_media_config", value);
      mStorage.apply();
    }
  }

  @Override
  public void setMediaConfigData(final MediaConfigData value) {
    // This first removal runs even when storage is null. The second one, after the generation
    // bump, clears anything a concurrent reader cached in between.
    mCachedSettings.remove("media_config_data");

    if (mStorage != null) {
      // Gson writes a null value as the JSON literal null, which reads back as null.
      mStorage.putString("media_config_data", GSON.toJson(value));
      mStorage.apply();
      synchronized (mCachedSettings) {
        mConfigGeneration++;
        mCachedSettings.remove("media_config_data");
      }
    }
  }
}
