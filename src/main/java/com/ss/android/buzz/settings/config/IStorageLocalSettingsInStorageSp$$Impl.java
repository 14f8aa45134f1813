/*
 * Implements local settings that keep two long timestamps, the last clear time and the last report
 * time, in a SettingsStorage. Each getter reads storage first. When the key is absent, it checks
 * the registered migrations in order, copies the first value found into storage, applies it and
 * returns it, so later reads go straight to storage. Each setter writes the long and applies at
 * once. With a null storage, setters do nothing and getters return 0, even when a migration holds
 * the key.
 */
package com.ss.android.buzz.settings.config;

import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class IStorageLocalSettingsInStorageSp$$Impl implements IStorageLocalSettingsInStorageSp {
    public static final Gson GSON = new Gson();

    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();
    public com.bytedance.news.common.settings.api.SettingsStorage mStorage;
    /**
     * Legacy sources that are checked in order on a storage miss; the constructor adds the only
     * entry.
     */
    public final ArrayList<SettingsMigration> mMigrations = new ArrayList<SettingsMigration>();

    @Override
    public long getLastClearTime() {
        long value = 0L;
        if (mStorage != null && mStorage.contains(("key_last_clear_time"))) {
            value = mStorage.getLong(("key_last_clear_time"));
        } else {
            // Copy the value over from the legacy storage the first time it is read
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains(("key_last_clear_time"))) {
                    if (mStorage != null) {
                        value = migration.getLong(("key_last_clear_time"));
                        mStorage.putLong("key_last_clear_time", value);
                        mStorage.apply();
                    }
                    // The loop stops at the first migration that holds the key, even when nothing
                    // could be copied because storage is null. If no migration holds it, the
                    // result stays 0.
                    break;
                }
            }
        }
        return value;
    }

    @Override
    public long getLastReportTime() {
        long value = 0L;
        if (mStorage != null && mStorage.contains(("key_last_report_time"))) {
            value = mStorage.getLong(("key_last_report_time"));
        } else {
            // Uses the same migration fallback as getLastClearTime, here for key_last_report_time.
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains(("key_last_report_time"))) {
                    if (mStorage != null) {
                        value = migration.getLong(("key_last_report_time"));
                        mStorage.putLong("key_last_report_time", value);
                        mStorage.apply();
                    }
                    break;
                }
            }
        }
        return value;
    }

    @Override
    public void setLastClearTime(long time) {
        if (mStorage != null) {
            // The value is applied right after each put, so it is not held back for a later batch.
            mStorage.putLong("key_last_clear_time", time);
            mStorage.apply();
        }
    }

    @Override
    public void setLastReportTime(long time) {
        if (mStorage != null) {
            mStorage.putLong("key_last_report_time", time);
            mStorage.apply();
        }
    }

    /**
     * Builds migration instances when asked. It knows only StorageLocalSettingsMigration and
     * returns null for any other class.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            if (type == com.bytedance.i18n.common.settings.legacy.migrations.StorageLocalSettingsMigration.class) {
                return (T) new com.bytedance.i18n.common.settings.legacy.migrations.StorageLocalSettingsMigration();
            }
            return null;
        }
    };

    public IStorageLocalSettingsInStorageSp$$Impl(com.bytedance.news.common.settings.api.SettingsStorage storage) {
        mStorage = storage;
        // mInstanceCreator is already set at this point because field initializers run before the
        // constructor body. The factory uses it to construct the single migration.
        mMigrations.add(SettingsMigrationFactory.obtain(com.bytedance.i18n.common.settings.legacy.migrations.StorageLocalSettingsMigration.class, mInstanceCreator));
    }

}
