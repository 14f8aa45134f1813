/*
 * Reads both values from AppContextHolder on each access; nothing is cached here.
 */
package com.bytedance.i18n.settings

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * The running app's context and version code.
 */
@ServiceBinding(SettingsAppInfo::class)
class SettingsAppInfoImpl : SettingsAppInfo {
    override val context: Context
        get() = AppContextHolder.getInstance().context

    override val version: Int
        get() = AppContextHolder.getInstance().versionCode
}
