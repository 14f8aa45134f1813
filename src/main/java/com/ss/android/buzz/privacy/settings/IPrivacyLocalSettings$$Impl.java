/*
 * Stores the privacy module's local settings in a SettingsStorage, with one key per property and a
 * fallback to older settings sources. Each getter reads its key from storage when the key is
 * present. Otherwise it walks the migration list in order, and the first source that has the key
 * supplies the value: the getter copies it into storage, applies it and returns it. When no source
 * has the key, the getter returns a fixed default and writes nothing. Each setter writes its key
 * and applies only when storage is set. A migrated value is written back, so later reads of that
 * key come straight from storage.
 */
package com.ss.android.buzz.privacy.settings;

import com.bytedance.i18n.common.settings.legacy.migrations.BitrateList;
import com.bytedance.i18n.common.settings.legacy.migrations.GeckoOptConfigImpl;
import com.bytedance.i18n.common.settings.legacy.migrations.VisibilityChecker;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class IPrivacyLocalSettings$$Impl implements IPrivacyLocalSettings {
    public static final Gson GSON = new Gson();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Ordered legacy sources, consulted only when storage lacks a key. The constructor fills the
     * list, and the first entry that has the key wins.
     */
    public final ArrayList<SettingsMigration> mMigrations = new ArrayList<>();
    /**
     * Supplies new instances of the three migration classes to SettingsMigrationFactory; any other
     * class gets null.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            if (cls == GeckoOptConfigImpl.class) {
                return (T) new GeckoOptConfigImpl();
            }
            if (cls == BitrateList.class) {
                return (T) new BitrateList();
            }
            if (cls == VisibilityChecker.class) {
                return (T) new VisibilityChecker();
            }
            return null;
        }
    };
    /**
     * May be null. Then every getter returns its default and every setter writes nothing.
     */
    public SettingsStorage mStorage;

    @Override
    public boolean getAppHasAuthorize() {
        SettingsStorage settingsStorage = this.mStorage;
        // Storage is read only when it holds the key; null storage or a missing key goes to the
        // migrations. Example: storage lacks app_has_authorize and VisibilityChecker holds true.
        // The loop skips the first two sources, stores true, applies it and returns true, and the
        // next call reads true from storage.
        if (settingsStorage == null || !settingsStorage.contains("app_has_authorize")) {
            for (SettingsMigration settingsMigration : this.mMigrations) {
                // Because storage is checked here, null storage means no migration value is ever
                // returned, even when a migration has the key; the loop ends and the default is
                // used.
                if (settingsMigration.hasKey("app_has_authorize") && this.mStorage != null) {
                    // Boolean values go through SettingsJsonReader, while the int and long getters
                    // call getInt or getLong on the migration directly.
                    boolean value = SettingsJsonReader.getBoolean(settingsMigration, "app_has_authorize");
                    this.mStorage.putBoolean("app_has_authorize", value);
                    // Applying right after the put lets the next call find the key in storage and
                    // skip the migration search.
                    this.mStorage.apply();
                    return value;
                }
            }
            // No source has the key, so false is returned and nothing is written; the next call
            // searches the migrations again.
            return false;
        }
        return this.mStorage.getBoolean("app_has_authorize");
    }

    /**
     * Same lookup as getAppHasAuthorize under disable_comment_repost, defaulting to false.
     */
    @Override
    public boolean getDisableCommentRepost() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("disable_comment_repost")) {
            for (SettingsMigration settingsMigration : this.mMigrations) {
                if (settingsMigration.hasKey("disable_comment_repost") && this.mStorage != null) {
                    boolean value = SettingsJsonReader.getBoolean(settingsMigration, "disable_comment_repost");
                    this.mStorage.putBoolean("disable_comment_repost", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return false;
        }
        return this.mStorage.getBoolean("disable_comment_repost");
    }

    /**
     * Same lookup under enable_privacy_account; the default is false.
     */
    @Override
    public boolean getEnablePrivacyAccount() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("enable_privacy_account")) {
            for (SettingsMigration settingsMigration : this.mMigrations) {
                if (settingsMigration.hasKey("enable_privacy_account") && this.mStorage != null) {
                    boolean value = SettingsJsonReader.getBoolean(settingsMigration, "enable_privacy_account");
                    this.mStorage.putBoolean("enable_privacy_account", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return false;
        }
        return this.mStorage.getBoolean("enable_privacy_account");
    }

    /**
     * The key is enable_screen_time_management, which its setter also writes; the default is
     * false.
     */
    @Override
    public boolean getEnableScreenTime() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("enable_screen_time_management")) {
            for (SettingsMigration settingsMigration : this.mMigrations) {
                if (settingsMigration.hasKey("enable_screen_time_management") && this.mStorage != null) {
                    boolean value = SettingsJsonReader.getBoolean(settingsMigration, "enable_screen_time_management");
                    this.mStorage.putBoolean("enable_screen_time_management", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return false;
        }
        return this.mStorage.getBoolean("enable_screen_time_management");
    }

    /**
     * Int setting read with the migration's getInt; the default is 0 when no source has
     * enable_sync_contact.
     */
    @Override
    public int getEnableSyncContact() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("enable_sync_contact")) {
            for (SettingsMigration settingsMigration : this.mMigrations) {
                if (settingsMigration.hasKey("enable_sync_contact") && this.mStorage != null) {
                    int value = settingsMigration.getInt("enable_sync_contact");
                    this.mStorage.putInt("enable_sync_contact", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return 0;
        }
        return this.mStorage.getInt("enable_sync_contact");
    }

    /**
     * Same lookup under is_restricted_mode; the default is false.
     */
    @Override
    public boolean getIsRestrictedMode() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("is_restricted_mode")) {
            for (SettingsMigration settingsMigration : this.mMigrations) {
                if (settingsMigration.hasKey("is_restricted_mode") && this.mStorage != null) {
                    boolean value = SettingsJsonReader.getBoolean(settingsMigration, "is_restricted_mode");
                    this.mStorage.putBoolean("is_restricted_mode", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return false;
        }
        return this.mStorage.getBoolean("is_restricted_mode");
    }

    /**
     * Reads the key term_update_notice_dialog_max_proto_version, the same key its setter writes;
     * the default is 0.
     */
    @Override
    public int getTermUpdateNoticeDialogLastProtoVersion() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("term_update_notice_dialog_max_proto_version")) {
            for (SettingsMigration settingsMigration : this.mMigrations) {
                if (settingsMigration.hasKey("term_update_notice_dialog_max_proto_version") && this.mStorage != null) {
                    int value = settingsMigration.getInt("term_update_notice_dialog_max_proto_version");
                    this.mStorage.putInt("term_update_notice_dialog_max_proto_version", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return 0;
        }
        return this.mStorage.getInt("term_update_notice_dialog_max_proto_version");
    }

    /**
     * Reads term_update_notice_dialog_last_show_version as an int, with a default of 0.
     */
    @Override
    public int getTermUpdateNoticeDialogLastShowVersion() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("term_update_notice_dialog_last_show_version")) {
            for (SettingsMigration settingsMigration : this.mMigrations) {
                if (settingsMigration.hasKey("term_update_notice_dialog_last_show_version") && this.mStorage != null) {
                    int value = settingsMigration.getInt("term_update_notice_dialog_last_show_version");
                    this.mStorage.putInt("term_update_notice_dialog_last_show_version", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return 0;
        }
        return this.mStorage.getInt("term_update_notice_dialog_last_show_version");
    }

    /**
     * Backed by the key has_show_today; the default is false.
     */
    @Override
    public boolean getTimeShownToday() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("has_show_today")) {
            for (SettingsMigration settingsMigration : this.mMigrations) {
                if (settingsMigration.hasKey("has_show_today") && this.mStorage != null) {
                    boolean value = SettingsJsonReader.getBoolean(settingsMigration, "has_show_today");
                    this.mStorage.putBoolean("has_show_today", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return false;
        }
        return this.mStorage.getBoolean("has_show_today");
    }

    /**
     * Unlike the other boolean getters, this one returns true when neither storage nor any
     * migration holds is_splash_auto_load.
     */
    @Override
    public boolean isSplashADAutoLoad() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("is_splash_auto_load")) {
            for (SettingsMigration settingsMigration : this.mMigrations) {
                if (settingsMigration.hasKey("is_splash_auto_load") && this.mStorage != null) {
                    boolean value = SettingsJsonReader.getBoolean(settingsMigration, "is_splash_auto_load");
                    this.mStorage.putBoolean("is_splash_auto_load", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return true;
        }
        return this.mStorage.getBoolean("is_splash_auto_load");
    }

    /**
     * Long setting read with the migration's getLong; the default is 0 when last_exit_day is found
     * nowhere.
     */
    @Override
    public long getLastExitDay() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("last_exit_day")) {
            for (SettingsMigration settingsMigration : this.mMigrations) {
                if (settingsMigration.hasKey("last_exit_day") && this.mStorage != null) {
                    long value = settingsMigration.getLong("last_exit_day");
                    this.mStorage.putLong("last_exit_day", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return 0L;
        }
        return this.mStorage.getLong("last_exit_day");
    }

    @Override
    public long getLeftTimeOfDay() {
        SettingsStorage settingsStorage = this.mStorage;
        // Unlike the zero default of getLastExitDay, an unset value here falls back to 3600000.
        if (settingsStorage == null || !settingsStorage.contains("left_time_of_day")) {
            for (SettingsMigration settingsMigration : this.mMigrations) {
                if (settingsMigration.hasKey("left_time_of_day") && this.mStorage != null) {
                    long value = settingsMigration.getLong("left_time_of_day");
                    this.mStorage.putLong("left_time_of_day", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            // one hour in milliseconds
            return 3600000L;
        }
        return this.mStorage.getLong("left_time_of_day");
    }

    @Override
    public int getScreenTimeLimit() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("screen_time_limit")) {
            for (SettingsMigration settingsMigration : this.mMigrations) {
                if (settingsMigration.hasKey("screen_time_limit") && this.mStorage != null) {
                    int value = settingsMigration.getInt("screen_time_limit");
                    this.mStorage.putInt("screen_time_limit", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            // The default is 60 when no source holds screen_time_limit.
            return 60;
        }
        return this.mStorage.getInt("screen_time_limit");
    }

    /**
     * Setters never touch the migrations. Each one puts under the same key its getter reads, then
     * applies.
     */
    @Override
    public void setAppHasAuthorize(boolean value) {
        SettingsStorage settingsStorage = this.mStorage;
        // With null storage the value is dropped without error, and the getter keeps returning its
        // default or a migrated value.
        if (settingsStorage != null) {
            settingsStorage.putBoolean("app_has_authorize", value);
            this.mStorage.apply();
        }
    }

    @Override
    public void setDisableCommentRepost(boolean value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putBoolean("disable_comment_repost", value);
            this.mStorage.apply();
        }
    }

    @Override
    public void setEnablePrivacyAccount(boolean value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putBoolean("enable_privacy_account", value);
            this.mStorage.apply();
        }
    }

    @Override
    public void setEnableScreenTime(boolean value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putBoolean("enable_screen_time_management", value);
            this.mStorage.apply();
        }
    }

    @Override
    public void setEnableSyncContact(int value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putInt("enable_sync_contact", value);
            this.mStorage.apply();
        }
    }

    @Override
    public void setIsRestrictedMode(boolean value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putBoolean("is_restricted_mode", value);
            this.mStorage.apply();
        }
    }

    @Override
    public void setTermUpdateNoticeDialogLastProtoVersion(int value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            // Writes the max_proto_version key, matching what
            // getTermUpdateNoticeDialogLastProtoVersion reads.
            settingsStorage.putInt("term_update_notice_dialog_max_proto_version", value);
            this.mStorage.apply();
        }
    }

    @Override
    public void setTermUpdateNoticeDialogLastShowVersion(int value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putInt("term_update_notice_dialog_last_show_version", value);
            this.mStorage.apply();
        }
    }

    @Override
    public void setTimeShownToday(boolean value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putBoolean("has_show_today", value);
            // Writes has_show_today, the key getTimeShownToday reads.
            this.mStorage.apply();
        }
    }

    @Override
    public void setSplashADAutoLoad(boolean value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putBoolean("is_splash_auto_load", value);
            this.mStorage.apply();
        }
    }

    @Override
    public void setLastExitDay(long value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putLong("last_exit_day", value);
            this.mStorage.apply();
        }
    }

    @Override
    public void setLeftTimeOfDay(long value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            // Stores the long under left_time_of_day; once the key is set, the one-hour default no
            // longer applies.
            settingsStorage.putLong("left_time_of_day", value);
            this.mStorage.apply();
        }
    }

    @Override
    public void setScreenTimeLimit(int value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putInt("screen_time_limit", value);
            this.mStorage.apply();
        }
    }

    /**
     * Migration order is fixed here: GeckoOptConfigImpl, then BitrateList, then VisibilityChecker.
     * A key present in several of them is taken from the earliest.
     */
    public IPrivacyLocalSettings$$Impl(SettingsStorage settingsStorage) {
        this.mStorage = settingsStorage;
        // mInstanceCreator and mMigrations are field initializers, so both exist before these
        // calls run.
        this.mMigrations.add(SettingsMigrationFactory.create(GeckoOptConfigImpl.class, this.mInstanceCreator));
        this.mMigrations.add(SettingsMigrationFactory.create(BitrateList.class, this.mInstanceCreator));
        this.mMigrations.add(SettingsMigrationFactory.create(VisibilityChecker.class, this.mInstanceCreator));
    }
}
