/*
 * Stores the last video quality stall time in mStorage. When storage has no entry, the value comes
 * from VideoLocalSettingsMigration and is copied into storage, so later reads skip the migration.
 */
package com.ss.android.buzz.video.settings;

import com.bytedance.i18n.common.settings.legacy.migrations.VideoLocalSettingsMigration;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class IVideoLocalSettings$$Impl implements IVideoLocalSettings {
	public SettingsStorage mStorage;
	public static final Gson GSON = new Gson();
	public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();

	/**
	 * mMigrations and mInstanceCreator are declared below, but instance initializers run before
	 * this body, so both are set here.
	 */
	public IVideoLocalSettings$$Impl(SettingsStorage storage) {
		this.mStorage = storage;
		mMigrations.add(SettingsMigrationFactory.obtain(VideoLocalSettingsMigration.class, mInstanceCreator));
	}

	public final ArrayList<SettingsMigration> mMigrations = new ArrayList<SettingsMigration>();

	/**
	 * Supplies only VideoLocalSettingsMigration to the factory; any other type gets null.
	 */
	public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            if (type == VideoLocalSettingsMigration.class) {
                return (T) new VideoLocalSettingsMigration();
            }
            return null;
        }
    };

	@Override
	public void setLastVideoQualityStallTime(long value) {
		if (mStorage != null) {
			mStorage.putLong("last_video_quality_stall_time", value);
			mStorage.apply();
		}
	}

	@Override
	public long getLastVideoQualityStallTime() {
		// Returns 0 when neither storage nor any migration holds the key. It also returns 0
		// whenever storage is null, since the copy step needs storage.
		long value = 0;
		if (mStorage != null && mStorage.contains("last_video_quality_stall_time")) {
			value = mStorage.getLong("last_video_quality_stall_time");
		} else {
			// The first migration holding the key wins; its value is written back and applied so
			// the next read comes from storage.
			for (SettingsMigration migration : mMigrations) {
				if (migration.contains("last_video_quality_stall_time") && mStorage != null) {
					value = migration.getLong("last_video_quality_stall_time");
					mStorage.putLong("last_video_quality_stall_time", value);
					mStorage.apply();
					break;
				}
			}
		}
		return value;
	}
}
