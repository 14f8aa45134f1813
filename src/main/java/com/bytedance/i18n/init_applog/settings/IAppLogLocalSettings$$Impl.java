/*
 * Keeps the last scan URL in a local SettingsStorage under k_scan_url. When storage lacks the key,
 * reads fall back to the registered migrations, here one LegacySettingsMigration: the first one
 * that holds the key has its value copied into storage and returned, so later reads hit storage
 * directly. With no storage or no migrated value the getter returns an empty string, and without
 * storage the setter does nothing.
 */
package com.bytedance.i18n.init_applog.settings;

import com.bytedance.i18n.common.settings.legacy.migrations.LegacySettingsMigration;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class IAppLogLocalSettings$$Impl implements IAppLogLocalSettings {
    public final ArrayList<SettingsMigration> mMigrations = new ArrayList<>();
    public SettingsStorage mStorage;
    public static final Gson GSON = new Gson();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Only LegacySettingsMigration can be created here; other classes give null.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            if (cls == LegacySettingsMigration.class) {
                return (T) new LegacySettingsMigration();
            }
            return null;
        }
    };

    public IAppLogLocalSettings$$Impl(SettingsStorage settingsStorage) {
        this.mStorage = settingsStorage;
        // Registers the one legacy source consulted when storage lacks a key.
        this.mMigrations.add(SettingsMigrationFactory.create(LegacySettingsMigration.class, this.mInstanceCreator));
    }

    @Override
    public String getLastScanUrl() {
        String str;
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null && settingsStorage.contains("k_scan_url")) {
            str = this.mStorage.getString("k_scan_url");
        } else {
            // Copy the value over from the first legacy store that still has it
            for (SettingsMigration migration : this.mMigrations) {
                // A migration is passed over when storage is null, since its value could not be
                // copied, and the empty default is returned instead.
                if (migration.contains("k_scan_url") && this.mStorage != null) {
                    String migrated = migration.getString("k_scan_url");
                    this.mStorage.putString("k_scan_url", migrated);
                    // Applied before returning, so the next call finds the key in storage and
                    // skips the migration.
                    this.mStorage.apply();
                    return migrated;
                }
            }
            // Default when neither storage nor any migration has the URL.
            str = "";
        }
        return str;
    }

    @Override
    public void setLastScanUrl(String value) {
        SettingsStorage settingsStorage = this.mStorage;
        // With no storage the write is dropped.
        if (settingsStorage != null) {
            settingsStorage.putString("k_scan_url", value);
            this.mStorage.apply();
        }
    }
}
