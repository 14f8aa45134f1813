/*
 * Keeps one long, the last database shrink time, in SettingsStorage with no in-memory cache, so
 * every get reads storage. When storage lacks the key, the legacy migration is asked and its value
 * copied into storage.
 */
package com.ss.android.application.settings;

import com.bytedance.i18n.common.settings.legacy.migrations.UserActionLocalSettingsMigration;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class IUserActionLocalSettings$$Impl implements IUserActionLocalSettings {
    public static final Gson GSON = new Gson();

    public SettingsStorage mStorage;

    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    public final ArrayList<SettingsMigration> mMigrations = new ArrayList<>();

    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @SuppressWarnings({"unchecked"})
        @Override
        public <T> T create(Class<T> type) {
            if (type == UserActionLocalSettingsMigration.class) {
                return (T) new UserActionLocalSettingsMigration();
            }
            return null;
        }
    };

    @Override
    public long getLastShrinkDbTime() {

        long value;
        // No storage or no key yields 0 unless the migration has the key.
        if (mStorage == null || !mStorage.contains("last_shrink_db_time")) {
            value = 0;
            for (SettingsMigration compatibleSettings : mMigrations) {
                if (!compatibleSettings.has("last_shrink_db_time") || mStorage == null) {
                    continue;
                }
                long v = compatibleSettings.getLong("last_shrink_db_time");
                // Copied into storage so later calls read it directly instead of the migration.
                mStorage.putLong("last_shrink_db_time", v);
                mStorage.apply();
                // Returns the first migration value found; with null storage the loop skips every
                // migration, so the result is 0.
                return v;
            }
        } else {
            value = mStorage.getLong("last_shrink_db_time");
        }

        return value;
    }

    @Override
    public void setLastShrinkDbTime(long lastShrinkDbTime) {

        // Without storage the value is not kept anywhere, and the getter returns 0.
        if (mStorage != null) {
            mStorage.putLong("last_shrink_db_time", lastShrinkDbTime);
            mStorage.apply();
        }
    }

    public IUserActionLocalSettings$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
        mMigrations.add(SettingsMigrationFactory.create(UserActionLocalSettingsMigration.class, mInstanceCreator));
    }
}
