package com.ss.android.notification

import com.bytedance.i18n.di.ServiceBinding

/**
 * Whether the notification lists show their status and footer rows as page states (icon, text and
 * retry) rather than as the plain error and footer items.
 */
interface ActivityInfo2 {
    fun isEnabled(): Boolean
}

@ServiceBinding(ActivityInfo2::class)
class NotificationPageStateSwitch : ActivityInfo2 {
    override fun isEnabled(): Boolean = true
}
