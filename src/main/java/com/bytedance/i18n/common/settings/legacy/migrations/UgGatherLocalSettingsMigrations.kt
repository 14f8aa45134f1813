package com.bytedance.i18n.common.settings.legacy.migrations

// IUgGatherLocalSettings asks these, in this order, before LegacySettingsMigration.

class BufferingRandomAccessFile : LegacyPrefsReader() {
    override val prefFileName: String = "uggather_local_settings"
}

class GeckoOptConfigImpl : LegacyPrefsReader() {
    override val prefFileName: String = "uggather_local_settings_fallback"
}
