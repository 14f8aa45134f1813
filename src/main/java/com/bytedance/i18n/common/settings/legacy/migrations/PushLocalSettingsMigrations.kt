/*
 * Six LegacyPrefsReader subclasses, each naming only the SharedPreferences file it reads.
 */
package com.bytedance.i18n.common.settings.legacy.migrations

// IPushLocalSettings asks these, in this order.

class PushLocalMigration : LegacyPrefsReader() {
    /**
     * The name must match the file already on the device; another name would read a different
     * file.
     */
    override val prefFileName: String = "push_local_settings"
}

class PushStateMigration : LegacyPrefsReader() {
    override val prefFileName: String = "push_state"
}

class AppStateMigration : LegacyPrefsReader() {
    override val prefFileName: String = "app_state"
}

class LegacyMigration : LegacyPrefsReader() {
    override val prefFileName: String = "push_local_settings_legacy"
}

class NotifyStateMigration : LegacyPrefsReader() {
    override val prefFileName: String = "notify_state"
}

class WakeStateMigration : LegacyPrefsReader() {
    override val prefFileName: String = "wake_state"
}
