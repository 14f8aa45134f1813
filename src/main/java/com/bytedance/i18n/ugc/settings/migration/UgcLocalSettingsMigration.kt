package com.bytedance.i18n.ugc.settings.migration

import com.bytedance.i18n.common.settings.legacy.migrations.LegacyPrefsReader

/** The legacy SharedPreferences file that IUgcLocalSettings takes its first values from. */
class UgcLocalSettingsMigration : LegacyPrefsReader() {
    override val prefFileName: String = "ugc_local_settings"
}
