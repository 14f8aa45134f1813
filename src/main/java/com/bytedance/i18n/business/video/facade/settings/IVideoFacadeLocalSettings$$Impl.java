/*
 * Persists a fixed set of local video preferences (a chosen quality, a preload quality, a user-set
 * flag, a performance option hash, a performance test count and a cache directory path) in a
 * SettingsStorage under string keys. Each getter reads its key from storage first. If the key is
 * absent, the getter walks the registered migrations in order, copies the first value it finds
 * into storage, commits and returns it, so later reads hit storage directly. Setters write and
 * commit at once. The constructor registers the migration before any getter can run, and every
 * access does nothing when the storage is null.
 */
package com.bytedance.i18n.business.video.facade.settings;

import com.bytedance.i18n.common.settings.legacy.migrations.VideoFacadeSettingsMigration;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class IVideoFacadeLocalSettings$$Impl implements IVideoFacadeLocalSettings {
    public static final Gson GSON = new Gson();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Fallback sources consulted in list order when storage lacks a key; filled once in the
     * constructor and read by every getter.
     */
    public final ArrayList<SettingsMigration> mMigrations = new ArrayList<>();
    /**
     * Builds migration instances for SettingsMigrationFactory; it knows only
     * VideoFacadeSettingsMigration and yields null for any other class.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() { // from class: com.bytedance.i18n.business.video.facade.settings.IVideoFacadeLocalSettings$$Impl$1
        @Override // com.bytedance.news.common.settings.internal.InstanceCreator
        public <T> T create(Class<T> migrationClass) {
            if (migrationClass == VideoFacadeSettingsMigration.class) {
                return (T) new VideoFacadeSettingsMigration();
            }
            return null;
        }
    };
    /**
     * Backing store for all reads and writes; when null, getters return their defaults and setters
     * do nothing.
     */
    public SettingsStorage mStorage;

    @Override // com.bytedance.i18n.business.video.facade.settings.IVideoFacadeLocalSettings
    public boolean getIsUserSetVideoQualitySetting() {
        // Storage wins over migrations: once a key has been written, by a setter or by a migration
        // copy below, the migrations are not consulted for it again.
        if (this.mStorage != null && this.mStorage.contains("is_user_set_video_quality")) {
            return this.mStorage.getBoolean("is_user_set_video_quality");
        }
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (it.hasNext()) {
            SettingsMigration next = it.next();
            // The storage check sits inside the loop condition, so with null storage no migration
            // value is returned even if one exists, and the method falls through to the default.
            if (next.contains("is_user_set_video_quality") && this.mStorage != null) {
                // The boolean is read through SettingsJsonReader rather than a getter on the
                // migration, unlike the int and string keys.
                boolean readBoolean = SettingsJsonReader.readBoolean(next, "is_user_set_video_quality");
                this.mStorage.putBoolean("is_user_set_video_quality", readBoolean);
                // Committing right away makes the migrated value durable, so the next call takes
                // the storage path at the top instead of searching migrations again.
                this.mStorage.commit();
                return readBoolean;
            }
        }
        // Default used when neither storage nor any migration holds the key.
        return false;
    }

    @Override // com.bytedance.i18n.business.video.facade.settings.IVideoFacadeLocalSettings
    public int getLastPerformanceOptionHash() {
        if (this.mStorage != null && this.mStorage.contains("last_deice_performance_option_hash")) {
            return this.mStorage.getInt("last_deice_performance_option_hash");
        }
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (it.hasNext()) {
            SettingsMigration next = it.next();
            if (next.contains("last_deice_performance_option_hash") && this.mStorage != null) {
                // Example: storage lacks the key and the migration holds 7, so 7 is stored,
                // committed and returned; the next call reads 7 from storage.
                int i = next.getInt("last_deice_performance_option_hash");
                this.mStorage.putInt("last_deice_performance_option_hash", i);
                this.mStorage.commit();
                return i;
            }
        }
        // With no source holding the key the result is 0, which callers cannot tell apart from a
        // stored 0.
        return 0;
    }

    @Override // com.bytedance.i18n.business.video.facade.settings.IVideoFacadeLocalSettings
    public int getLocalPerformanceTestCount() {
        if (this.mStorage != null && this.mStorage.contains("local_deice_performance_count")) {
            return this.mStorage.getInt("local_deice_performance_count");
        }
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (it.hasNext()) {
            SettingsMigration next = it.next();
            // Only the first migration that holds the key is used; later ones are not checked.
            if (next.contains("local_deice_performance_count") && this.mStorage != null) {
                int i = next.getInt("local_deice_performance_count");
                this.mStorage.putInt("local_deice_performance_count", i);
                this.mStorage.commit();
                return i;
            }
        }
        return 0;
    }

    @Override // com.bytedance.i18n.business.video.facade.settings.IVideoFacadeLocalSettings
    public String getDevicePerformanceCacheDir() {
        if (this.mStorage != null && this.mStorage.contains("local_device_performance_cache_dir")) {
            return this.mStorage.getString("local_device_performance_cache_dir");
        }
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (it.hasNext()) {
            SettingsMigration next = it.next();
            if (next.contains("local_device_performance_cache_dir") && this.mStorage != null) {
                String string = next.getString("local_device_performance_cache_dir");
                this.mStorage.putString("local_device_performance_cache_dir", string);
                this.mStorage.commit();
                return string;
            }
        }
        return "";
    }

    @Override // com.bytedance.i18n.business.video.facade.settings.IVideoFacadeLocalSettings
    public String getPreloadVideoQuality() {
        if (this.mStorage != null && this.mStorage.contains("preload_video_quality")) {
            return this.mStorage.getString("preload_video_quality");
        }
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (it.hasNext()) {
            SettingsMigration next = it.next();
            if (next.contains("preload_video_quality") && this.mStorage != null) {
                String string = next.getString("preload_video_quality");
                this.mStorage.putString("preload_video_quality", string);
                this.mStorage.commit();
                return string;
            }
        }
        return "";
    }

    @Override // com.bytedance.i18n.business.video.facade.settings.IVideoFacadeLocalSettings
    public String getUserVideoQuality() {
        if (this.mStorage != null && this.mStorage.contains("user_video_quality")) {
            return this.mStorage.getString("user_video_quality");
        }
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (it.hasNext()) {
            SettingsMigration next = it.next();
            if (next.contains("user_video_quality") && this.mStorage != null) {
                String string = next.getString("user_video_quality");
                this.mStorage.putString("user_video_quality", string);
                this.mStorage.commit();
                return string;
            }
        }
        // Unlike the other string keys, this one falls back to "480p_normal" when no source holds
        // it.
        return "480p_normal";
    }

    @Override // com.bytedance.i18n.business.video.facade.settings.IVideoFacadeLocalSettings
    public void setDevicePerformanceCacheDir(String value) {
        // Without storage the write is silently dropped; setters never touch the migrations.
        if (this.mStorage != null) {
            this.mStorage.putString("local_device_performance_cache_dir", value);
            this.mStorage.commit();
        }
    }

    @Override // com.bytedance.i18n.business.video.facade.settings.IVideoFacadeLocalSettings
    public void setIsUserSetVideoQualitySetting(boolean value) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("is_user_set_video_quality", value);
            this.mStorage.commit();
        }
    }

    @Override // com.bytedance.i18n.business.video.facade.settings.IVideoFacadeLocalSettings
    public void setLastPerformanceOptionHash(int value) {
        if (this.mStorage != null) {
            this.mStorage.putInt("last_deice_performance_option_hash", value);
            this.mStorage.commit();
        }
    }

    @Override // com.bytedance.i18n.business.video.facade.settings.IVideoFacadeLocalSettings
    public void setLocalPerformanceTestCount(int value) {
        if (this.mStorage != null) {
            this.mStorage.putInt("local_deice_performance_count", value);
            this.mStorage.commit();
        }
    }

    @Override // com.bytedance.i18n.business.video.facade.settings.IVideoFacadeLocalSettings
    public void setPreloadVideoQuality(String value) {
        if (this.mStorage != null) {
            this.mStorage.putString("preload_video_quality", value);
            this.mStorage.commit();
        }
    }

    @Override // com.bytedance.i18n.business.video.facade.settings.IVideoFacadeLocalSettings
    public void setUserVideoQuality(String value) {
        if (this.mStorage != null) {
            this.mStorage.putString("user_video_quality", value);
            this.mStorage.commit();
        }
    }

    /**
     * Storage may be null; the migration list is filled here before the object is handed out, and
     * the getters rely on that.
     */
    public IVideoFacadeLocalSettings$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
        this.mMigrations.add(SettingsMigrationFactory.create(VideoFacadeSettingsMigration.class, this.mInstanceCreator));
    }
}
