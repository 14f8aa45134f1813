package com.bytedance.i18n.common.settings.legacy.migrations

// ILoginLocalSettings asks these, after GeckoOptConfigImpl, in this order.

class OsAutoBootConfigImpl : LegacyPrefsReader() {
    override val prefFileName: String = "login_local_settings"
}

class WeakNetworkConfigDefault : LegacyPrefsReader() {
    override val prefFileName: String = "login_local_settings_fallback"
}
