package com.ss.android.notification

/** Tells whether the notification entrance is enabled. */
interface NotificationListener {
    fun isFeatureEnabled(): Boolean
}
