/*
 * Every accessor here resolves to getNotificationCenterConfig, so an implementer supplies only
 * that one method.
 */
package com.ss.android.notification.config

/**
 * Where the notification center reads its settings from.
 */
interface NotificationConfigSource {
    fun getNotificationCenterConfig(): NotificationCenterConfig

    /**
     * Calls the getter again on each read; nothing is cached.
     */
    val config: NotificationCenterConfig
        get() = getNotificationCenterConfig()

    fun getSettings(): NotificationCenterConfig = getNotificationCenterConfig()

    fun currentConfig(): NotificationCenterConfig = getNotificationCenterConfig()
}
