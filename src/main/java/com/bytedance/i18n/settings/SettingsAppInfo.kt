package com.bytedance.i18n.settings

import android.content.Context

/**
 * What the settings framework needs to know of the app: its context and the version code that
 * tells whether legacy SharedPreferences files may still hold settings. Bound with ServiceBinding.
 */
interface SettingsAppInfo {
    val context: Context

    val version: Int
}
