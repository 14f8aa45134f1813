package com.bytedance.i18n.business.framework.push.service

import android.content.Context

/**
 * Whether the app may show push notifications: the system's switch for the app, and the app's
 * own switch on the push settings screen.
 */
interface ImmersiveVerticalCodeOptConfig {
    fun isSystemNotificationEnabled(context: Context): Boolean

    fun isSdkNotificationEnabled(): Boolean

    // The app's own switch can be changed only while the system lets notifications through.
    fun isEnabled(context: Context): Boolean

    fun setEnabled(enabled: Boolean)
}
