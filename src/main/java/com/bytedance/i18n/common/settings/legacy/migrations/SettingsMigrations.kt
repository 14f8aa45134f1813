package com.bytedance.i18n.common.settings.legacy.migrations

/*
 * The legacy SharedPreferences files that IFeedLocalSettings takes its first values from, in the
 * order it asks them. Each reader is empty unless an old version left its file behind.
 */

class SettingsMigrationQ : LegacyPrefsReader() {
    override val prefFileName: String = "feed_local_settings_q"
}

class SettingsMigrationF : LegacyPrefsReader() {
    override val prefFileName: String = "feed_local_settings_f"
}

class SettingsMigrationL : LegacyPrefsReader() {
    override val prefFileName: String = "feed_local_settings_l"
}

class SettingsMigrationJ : LegacyPrefsReader() {
    override val prefFileName: String = "feed_local_settings_j"
}

class SettingsMigrationK : LegacyPrefsReader() {
    override val prefFileName: String = "feed_local_settings_k"
}

class SettingsMigrationS : LegacyPrefsReader() {
    override val prefFileName: String = "feed_local_settings_s"
}

class SettingsMigrationBk : LegacyPrefsReader() {
    override val prefFileName: String = "feed_local_settings_bk"
}

class SettingsMigrationBl : LegacyPrefsReader() {
    override val prefFileName: String = "feed_local_settings_bl"
}

class SettingsMigrationR : LegacyPrefsReader() {
    override val prefFileName: String = "feed_local_settings_r"
}

/*
 * The legacy SharedPreferences files that IUILanguageLocalSettings takes its first values from, in
 * the order it asks them.
 */

class LegacyMigrationOne : LegacyPrefsReader() {
    override val prefFileName: String = "ui_language_local_settings_one"
}

class LegacyMigrationTwo : LegacyPrefsReader() {
    override val prefFileName: String = "ui_language_local_settings_two"
}
