/*
 * Serves NotificationConfigSource by returning notificationCenterConfig from INotificationSettings
 * on every call, with no caching in this class. NotificationLaunchTask reads the same field at
 * launch.
 */
package com.ss.android.buzz.settings

import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.notification.config.NotificationCenterConfig
import com.ss.android.notification.config.NotificationConfigSource

@ServiceBinding(NotificationConfigSource::class)
class NotificationConfigProvider : NotificationConfigSource {
    override fun getNotificationCenterConfig(): NotificationCenterConfig =
        SettingsManager.obtainSettings(INotificationSettings::class).notificationCenterConfig
}
