package com.bytedance.i18n.common.settings.legacy.migrations

/*
 * The legacy SharedPreferences files that the local settings below take their first values from.
 * Each reader is empty unless an old version left its file behind.
 */

// The legacy files that IHomeLocalSettings takes its first values from, in the order it asks them.

class FirstLegacyMigration : LegacyPrefsReader() {
    override val prefFileName: String = "home_local_settings"
}

class SecondLegacyMigration : LegacyPrefsReader() {
    override val prefFileName: String = "home_local_settings_2"
}

class ThirdLegacyMigration : LegacyPrefsReader() {
    override val prefFileName: String = "home_local_settings_3"
}

class FourthLegacyMigration : LegacyPrefsReader() {
    override val prefFileName: String = "home_local_settings_4"
}

class FifthLegacyMigration : LegacyPrefsReader() {
    override val prefFileName: String = "home_local_settings_5"
}

class SixthLegacyMigration : LegacyPrefsReader() {
    override val prefFileName: String = "home_local_settings_6"
}

// IKevaProfileLocalSettings asks these, in this order.

class ProfileKevaMigration : LegacyPrefsReader() {
    override val prefFileName: String = "profile_local_settings"
}

class ProfileLegacyMigration : LegacyPrefsReader() {
    override val prefFileName: String = "profile_local_settings_legacy"
}

class ProfileLocalMigration : LegacyPrefsReader() {
    override val prefFileName: String = "profile_local_settings_local"
}

// IGuideLocalSettings asks these, in this order.

class PrimaryGuideMigration : LegacyPrefsReader() {
    override val prefFileName: String = "guide_local_settings"
}

class SecondaryGuideMigration : LegacyPrefsReader() {
    override val prefFileName: String = "guide_local_settings_2"
}

class FallbackGuideMigration : LegacyPrefsReader() {
    override val prefFileName: String = "guide_local_settings_fallback"
}

// IPolarisLocalSettings asks these, in this order.

class PrimaryLegacyMigration : LegacyPrefsReader() {
    override val prefFileName: String = "polaris_local_settings"
}

class FallbackLegacyMigration : LegacyPrefsReader() {
    override val prefFileName: String = "polaris_local_settings_fallback"
}

// IPreloadResourceLocalSettings and IFacebookLocalSettings asks these, in this order.

class LegacySettingsMigration : LegacyPrefsReader() {
    override val prefFileName: String = "buzz_local_settings"
}

// IUpdateInappLocalSettings asks these, in this order.

class InappUpdateSettingsMigration : LegacyPrefsReader() {
    override val prefFileName: String = "update_inapp_local_settings"
}

// IStorageLocalSettingsInStorageSp asks these, in this order.

class StorageLocalSettingsMigration : LegacyPrefsReader() {
    override val prefFileName: String = "storage_local_settings"
}

// IShareLocalSetting asks these, in this order.

class ShareLocalSettingsMigration : LegacyPrefsReader() {
    override val prefFileName: String = "share_local_settings"
}

class ShareLocalSettingsFallbackMigration : LegacyPrefsReader() {
    override val prefFileName: String = "share_local_settings_fallback"
}

// IUserActionLocalSettings asks these, in this order.

class UserActionLocalSettingsMigration : LegacyPrefsReader() {
    override val prefFileName: String = "user_action_local_settings"
}

// IUgcLocalSettings asks this last, after the UGC file and GeckoOptConfigImpl.

class SettingsLegacyMigration : LegacyPrefsReader() {
    override val prefFileName: String = "ugc_local_settings_legacy"
}
