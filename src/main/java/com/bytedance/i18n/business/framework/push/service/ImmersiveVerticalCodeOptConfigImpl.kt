/*
 * Reads the system switch afresh from the context it is given, and keeps the app's switch under
 * one preference key, fetched through the application context on every access.
 */
package com.bytedance.i18n.business.framework.push.service

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * Reads the system's switch from NotificationManagerCompat; keeps the app's own switch in
 * preferences, on until the user turns it off.
 */
@ServiceBinding(ImmersiveVerticalCodeOptConfig::class)
class ImmersiveVerticalCodeOptConfigImpl : ImmersiveVerticalCodeOptConfig {
    private val preferences
        get() = AppContextHolder.getInstance().getAppContext()
            .getSharedPreferences("push_notification_setting", Context.MODE_PRIVATE)

    override fun isSystemNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    override fun isSdkNotificationEnabled(): Boolean = preferences.getBoolean("sdk_enabled", true)

    /**
     * Answers from the system switch alone; the stored switch is read only by
     * isSdkNotificationEnabled.
     */
    override fun isEnabled(context: Context): Boolean = isSystemNotificationEnabled(context)

    override fun setEnabled(enabled: Boolean) {
        // apply writes to disk in the background, but the next read already sees the new value.
        preferences.edit().putBoolean("sdk_enabled", enabled).apply()
    }
}
