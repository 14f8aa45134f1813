package com.bytedance.i18n.common.settings.legacy.migrations

// IPrivacyLocalSettings asks these, after GeckoOptConfigImpl, in this order.

class BitrateList : LegacyPrefsReader() {
    override val prefFileName: String = "privacy_local_settings"
}

class VisibilityChecker : LegacyPrefsReader() {
    override val prefFileName: String = "privacy_local_settings_fallback"
}
