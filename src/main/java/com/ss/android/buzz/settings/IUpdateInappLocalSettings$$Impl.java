/*
 * Keeps two int counters for in-app update prompts in SettingsStorage. Each getter reads storage
 * first. When the key is missing, it asks the registered migrations in order, and the first one
 * holding the key supplies the value. That value is copied into storage and applied, so later
 * reads no longer consult the migration. With no value anywhere, the getter returns 0. Setters
 * write and apply at once and do nothing when storage is null.
 */
package com.ss.android.buzz.settings;

import com.bytedance.i18n.common.settings.legacy.migrations.InappUpdateSettingsMigration;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class IUpdateInappLocalSettings$$Impl implements IUpdateInappLocalSettings {
    public SettingsStorage mStorage;
    
    @Override
    public int getLastInappUpdateDialogShowTime() {
        int value = 0;
        if ((mStorage != null) && mStorage.contains("last_in_app_update_dialog_show_time")) {
            value = mStorage.getInt("last_in_app_update_dialog_show_time");
        }
        else {
            // Stops at the first migration holding the key, even if a later one also has it.
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("last_in_app_update_dialog_show_time")) {
                    if (mStorage != null) {
                        value = migration.getInt("last_in_app_update_dialog_show_time");
                        // Copying the value means the next call takes the storage branch. Example:
                        // the migration holds 3, so the first read returns 3 and stores it, and
                        // later reads get 3 from storage.
                        mStorage.putInt("last_in_app_update_dialog_show_time", value);
                        mStorage.apply();
                    }
                    break;
                }
            }
        }
        return value;
    }
    
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> clz) {
            // Only InappUpdateSettingsMigration can be created; other classes yield null.
            if (clz == InappUpdateSettingsMigration.class) {
                return (T) new InappUpdateSettingsMigration();
            }
            
            return null;
        }
    };
    
    public final ArrayList<SettingsMigration> mMigrations = new ArrayList<>();
    
    public static final Gson GSON = new Gson();
    
    @Override
    public int getShowedInternalCounts() {
        int value = 0;
        if ((mStorage != null) && mStorage.contains("showed_internal_times")) {
            value = mStorage.getInt("showed_internal_times");
        }
        else {
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("showed_internal_times")) {
                    if (mStorage != null) {
                        value = migration.getInt("showed_internal_times");
                        mStorage.putInt("showed_internal_times", value);
                        mStorage.apply();
                    }
                    break;
                }
            }
        }
        return value;
    }
    
    @Override
    public void setLastInappUpdateDialogShowTime(int value) {
        if (mStorage != null) {
            mStorage.putInt("last_in_app_update_dialog_show_time", value);
            mStorage.apply();
        }
    }
    
    @Override
    public void setShowedInternalCounts(int value) {
        if (mStorage != null) {
            // Applied right after the put, so the new count is committed without a separate call.
            mStorage.putInt("showed_internal_times", value);
            mStorage.apply();
        }
    }
    
    public IUpdateInappLocalSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
        // Registers the single migration that both getters fall back to.
        mMigrations.add(SettingsMigrationFactory.obtain(InappUpdateSettingsMigration.class, mInstanceCreator));
    }
}
