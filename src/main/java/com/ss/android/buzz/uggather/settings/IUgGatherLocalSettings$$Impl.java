/*
 * Persists the gather feature's local state through a SettingsStorage: four JSON-encoded objects
 * and maps, plus one int and one long. Each object getter looks first in mCachedSettings, then
 * decodes the stored JSON with Gson. When storage lacks the key, it copies the raw value from the
 * first SettingsMigration that has it into storage before decoding. Setters write JSON, apply it,
 * then bump mConfigGeneration and drop the cache entry under a lock on mCachedSettings. Getters
 * cache only if the generation they read at entry is still current. The int and long accessors
 * bypass the cache.
 */
package com.ss.android.buzz.uggather.settings;

import com.bytedance.i18n.common.settings.legacy.migrations.BufferingRandomAccessFile;
import com.bytedance.i18n.common.settings.legacy.migrations.GeckoOptConfigImpl;
import com.bytedance.i18n.common.settings.legacy.migrations.LegacySettingsMigration;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.google.gson.Gson;
import com.ss.android.buzz.uggather.settings.model.PendantDialogShowConfig;
import com.ss.android.buzz.uggather.settings.model.UpdateDialogShowCount;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IUgGatherLocalSettings$$Impl implements IUgGatherLocalSettings {

    /**
     * Shared by all instances; encodes in setters and decodes in getters.
     */
    public static final Gson GSON = new Gson();
    /**
     * Holds decoded objects keyed by storage key and also serves as the monitor for the generation
     * checks. ConcurrentHashMap rejects null values, which is why each getter caches only a
     * non-null result.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings =
            new ConcurrentHashMap<String, Object>();
    /**
     * A getter snapshots this before loading. For example, a getter reads 3, a setter bumps it to
     * 4, and the getter's later put is then skipped, so the next call reloads the freshly written
     * JSON instead of keeping the older value.
     */
    private volatile int mConfigGeneration;
    /**
     * May be null; then object getters return null, the int and long getters return 0, and setters
     * only clear the cache.
     */
    public SettingsStorage mStorage;
    /**
     * Searched in insertion order; the first migration that holds a missing key supplies its
     * value.
     */
    public final ArrayList<SettingsMigration> mMigrations = new ArrayList<SettingsMigration>();

    /**
     * The order of the three adds decides which source wins when several hold the same key.
     * mInstanceCreator is already set here even though it is declared below, because Java runs
     * field initializers before the constructor body.
     */
    public IUgGatherLocalSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
        mMigrations.add(SettingsMigrationFactory.getInstance(BufferingRandomAccessFile.class, mInstanceCreator));
        mMigrations.add(SettingsMigrationFactory.getInstance(GeckoOptConfigImpl.class, mInstanceCreator));
        mMigrations.add(SettingsMigrationFactory.getInstance(LegacySettingsMigration.class, mInstanceCreator));
    }

    /**
     * Builds each of the three migration classes with its no-argument constructor; any other class
     * gets null.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            if (cls == BufferingRandomAccessFile.class) {
                return (T) new BufferingRandomAccessFile();
            }
            if (cls == GeckoOptConfigImpl.class) {
                return (T) new GeckoOptConfigImpl();
            }
            if (cls == LegacySettingsMigration.class) {
                return (T) new LegacySettingsMigration();
            }
            return null;
        }
    };

    @Override
    public Map<Integer, Long> getBannerLastShowTimeMap() {
        // Snapshot taken before any loading and compared again just before caching.
        int generation = mConfigGeneration;
        Map<Integer, Long> value;
        // Cache hit: returned without touching storage or migrations.
        if (mCachedSettings.containsKey("banners_last_show_time")) {
            value = (Map<Integer, Long>) mCachedSettings.get("banners_last_show_time");
        } else {
            value = null;
            // Stored JSON takes priority over migrations. A parse failure leaves value null, so
            // nothing is cached and every later call re-reads and re-parses the same string.
            if (mStorage != null && mStorage.contains("banners_last_show_time")) {
                String json = mStorage.getString("banners_last_show_time");
                try {
                    value = GSON.fromJson(json, new com.google.gson.reflect.TypeToken<Map<Integer, Long>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reached only when storage lacks the key. The raw migrated string is written to
                // storage before parsing, so it is kept even if Gson rejects it. The loop returns
                // on the first match; with no match, or with no storage, the result is null.
                for (SettingsMigration migration : mMigrations) {
                    if (migration.contains("banners_last_show_time") && mStorage != null) {
                        String json = migration.getString("banners_last_show_time");
                        mStorage.putString("banners_last_show_time", json);
                        mStorage.apply();
                        try {
                            value = GSON.fromJson(json, new com.google.gson.reflect.TypeToken<Map<Integer, Long>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (value != null) {
                            synchronized (mCachedSettings) {
                                if (generation == mConfigGeneration) {
                                    mCachedSettings.put("banners_last_show_time", value);
                                }
                            }
                        }
                        // The early return skips the caching block below, which is why the
                        // generation-checked put is repeated inside the loop.
                        return value;
                    }
                }
            }
            // Caches only if no setter ran since the snapshot; otherwise the value may predate the
            // latest write.
            if (value != null) {
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("banners_last_show_time", value);
                    }
                }
            }
        }
        return value;
    }


    /**
     * The first removal makes the next read miss even when storage is null; in that case nothing
     * is written and the generation is not bumped.
     */
    @Override
    public void setBannerLastShowTimeMap(Map<Integer, Long> map) {
        mCachedSettings.remove("banners_last_show_time");
        if (mStorage == null) {
          return;
        }
        // Gson encodes a null map as the JSON literal null, so the key stays present in storage.
        mStorage.putString("banners_last_show_time", GSON.toJson(map));
        mStorage.apply();
        // The second removal, done after the bump and under the lock, drops any value a getter
        // cached between the first removal and this point. Such a getter passed its generation
        // check before the bump.
        synchronized (mCachedSettings) {
            mConfigGeneration++;
            mCachedSettings.remove("banners_last_show_time");
        }
    }

    @Override
    public Map<Integer, String> getCurrentDate() {
        int generation = mConfigGeneration;
        Map<Integer, String> value;
        if (mCachedSettings.containsKey("key_current_date")) {
            value = (Map<Integer, String>) mCachedSettings.get("key_current_date");
        } else {
            value = null;
            if (mStorage != null && mStorage.contains("key_current_date")) {
                String json = mStorage.getString("key_current_date");
                try {
                    value = GSON.fromJson(json, new com.google.gson.reflect.TypeToken<Map<Integer, String>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                for (SettingsMigration migration : mMigrations) {
                    if (migration.contains("key_current_date") && mStorage != null) {
                        String json = migration.getString("key_current_date");
                        mStorage.putString("key_current_date", json);
                        mStorage.apply();
                        try {
                            value = GSON.fromJson(json, new com.google.gson.reflect.TypeToken<Map<Integer, String>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (value != null) {
                            synchronized (mCachedSettings) {
                                if (generation == mConfigGeneration) {
                                    mCachedSettings.put("key_current_date", value);
                                }
                            }
                        }
                        return value;
                    }
                }
            }
            if (value != null) {
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("key_current_date", value);
                    }
                }
            }
        }
        return value;
    }


    @Override
    public void setCurrentDate(Map<Integer, String> map) {
        mCachedSettings.remove("key_current_date");
        if (mStorage == null) {
          return;
        }
        mStorage.putString("key_current_date", GSON.toJson(map));
        mStorage.apply();
        synchronized (mCachedSettings) {
            mConfigGeneration++;
            mCachedSettings.remove("key_current_date");
        }
    }

    @Override
    public int getDownloadVideoGuideShownTime() {
        if (mStorage != null && mStorage.contains("download_video_guide_shown_time")) {
            return mStorage.getInt("download_video_guide_shown_time");
        }
        for (SettingsMigration migration : mMigrations) {
            if (migration.contains("download_video_guide_shown_time") && mStorage != null) {
                int value = migration.getInt("download_video_guide_shown_time");
                mStorage.putInt("download_video_guide_shown_time", value);
                mStorage.apply();
                return value;
            }
        }
        return 0;
    }

    @Override
    public void setDownloadVideoGuideShownTime(int shownTime) {
        if (mStorage == null) {
          return;
        }
        mStorage.putInt("download_video_guide_shown_time", shownTime);
        mStorage.apply();
    }

    @Override
    public long getLastShowUpdateDialogTime() {
        if (mStorage != null && mStorage.contains("last_show_update_time")) {
            return mStorage.getLong("last_show_update_time");
        }
        for (SettingsMigration migration : mMigrations) {
            if (migration.contains("last_show_update_time") && mStorage != null) {
                long value = migration.getLong("last_show_update_time");
                mStorage.putLong("last_show_update_time", value);
                mStorage.apply();
                return value;
            }
        }
        return 0;
    }

    @Override
    public void setLastShowUpdateDialogTime(long lastShowTime) {
        if (mStorage == null) {
          return;
        }
        mStorage.putLong("last_show_update_time", lastShowTime);
        mStorage.apply();
    }

    @Override
    public PendantDialogShowConfig getPendantDialogShowConfig() {
        int generation = mConfigGeneration;
        PendantDialogShowConfig value;
        if (mCachedSettings.containsKey("pendant_dialog_show_config")) {
            value = (PendantDialogShowConfig) mCachedSettings.get("pendant_dialog_show_config");
        } else {
            value = null;
            if (mStorage != null && mStorage.contains("pendant_dialog_show_config")) {
                String json = mStorage.getString("pendant_dialog_show_config");
                try {
                    value = GSON.fromJson(json, new com.google.gson.reflect.TypeToken<PendantDialogShowConfig>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                for (SettingsMigration migration : mMigrations) {
                    if (migration.contains("pendant_dialog_show_config") && mStorage != null) {
                        String json = migration.getString("pendant_dialog_show_config");
                        mStorage.putString("pendant_dialog_show_config", json);
                        mStorage.apply();
                        try {
                            value = GSON.fromJson(json, new com.google.gson.reflect.TypeToken<PendantDialogShowConfig>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (value != null) {
                            synchronized (mCachedSettings) {
                                if (generation == mConfigGeneration) {
                                    mCachedSettings.put("pendant_dialog_show_config", value);
                                }
                            }
                        }
                        return value;
                    }
                }
            }
            if (value != null) {
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("pendant_dialog_show_config", value);
                    }
                }
            }
        }
        return value;
    }


    @Override
    public void setPendantDialogShowConfig(PendantDialogShowConfig pendantDialogShowConfig) {
        mCachedSettings.remove("pendant_dialog_show_config");
        if (mStorage == null) {
          return;
        }
        mStorage.putString("pendant_dialog_show_config", GSON.toJson(pendantDialogShowConfig));
        mStorage.apply();
        synchronized (mCachedSettings) {
            mConfigGeneration++;
            mCachedSettings.remove("pendant_dialog_show_config");
        }
    }

    @Override
    public Map<Integer, Integer> getTodayTriggerCount() {
        int generation = mConfigGeneration;
        Map<Integer, Integer> value;
        if (mCachedSettings.containsKey("key_today_share_count")) {
            value = (Map<Integer, Integer>) mCachedSettings.get("key_today_share_count");
        } else {
            value = null;
            if (mStorage != null && mStorage.contains("key_today_share_count")) {
                String json = mStorage.getString("key_today_share_count");
                try {
                    value = GSON.fromJson(json, new com.google.gson.reflect.TypeToken<Map<Integer, Integer>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                for (SettingsMigration migration : mMigrations) {
                    if (migration.contains("key_today_share_count") && mStorage != null) {
                        String json = migration.getString("key_today_share_count");
                        mStorage.putString("key_today_share_count", json);
                        mStorage.apply();
                        try {
                            value = GSON.fromJson(json, new com.google.gson.reflect.TypeToken<Map<Integer, Integer>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (value != null) {
                            synchronized (mCachedSettings) {
                                if (generation == mConfigGeneration) {
                                    mCachedSettings.put("key_today_share_count", value);
                                }
                            }
                        }
                        return value;
                    }
                }
            }
            if (value != null) {
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("key_today_share_count", value);
                    }
                }
            }
        }
        return value;
    }


    @Override
    public void setTodayTriggerCount(Map<Integer, Integer> map) {
        mCachedSettings.remove("key_today_share_count");
        if (mStorage == null) {
          return;
        }
        mStorage.putString("key_today_share_count", GSON.toJson(map));
        mStorage.apply();
        synchronized (mCachedSettings) {
            mConfigGeneration++;
            mCachedSettings.remove("key_today_share_count");
        }
    }

    @Override
    public UpdateDialogShowCount getVersionCount() {
        int generation = mConfigGeneration;
        UpdateDialogShowCount value;
        if (mCachedSettings.containsKey("buzz_update_dialog_show_count")) {
            value = (UpdateDialogShowCount) mCachedSettings.get("buzz_update_dialog_show_count");
        } else {
            value = null;
            if (mStorage != null && mStorage.contains("buzz_update_dialog_show_count")) {
                String json = mStorage.getString("buzz_update_dialog_show_count");
                try {
                    value = GSON.fromJson(json, new com.google.gson.reflect.TypeToken<UpdateDialogShowCount>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                for (SettingsMigration migration : mMigrations) {
                    if (migration.contains("buzz_update_dialog_show_count") && mStorage != null) {
                        String json = migration.getString("buzz_update_dialog_show_count");
                        mStorage.putString("buzz_update_dialog_show_count", json);
                        mStorage.apply();
                        try {
                            value = GSON.fromJson(json, new com.google.gson.reflect.TypeToken<UpdateDialogShowCount>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (value != null) {
                            synchronized (mCachedSettings) {
                                if (generation == mConfigGeneration) {
                                    mCachedSettings.put("buzz_update_dialog_show_count", value);
                                }
                            }
                        }
                        return value;
                    }
                }
            }
            if (value != null) {
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("buzz_update_dialog_show_count", value);
                    }
                }
            }
        }
        return value;
    }


    @Override
    public void setVersionCount(UpdateDialogShowCount updateDialogShowCount) {
        mCachedSettings.remove("buzz_update_dialog_show_count");
        if (mStorage == null) {
          return;
        }
        mStorage.putString("buzz_update_dialog_show_count", GSON.toJson(updateDialogShowCount));
        mStorage.apply();
        synchronized (mCachedSettings) {
            mConfigGeneration++;
            mCachedSettings.remove("buzz_update_dialog_show_count");
        }
    }

}
