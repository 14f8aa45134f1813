/*
 * Reads the notification center settings and combines them with feature-switch values to say
 * whether notifications and the feature are enabled and how long notifications stay valid. The
 * settings object is fetched lazily and cached in config. The notification flag is resolved once
 * in init and stays fixed afterward, while isFeatureEnabled resolves its flag again on every call.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.feature.flag.FeatureSwitch
import com.bytedance.i18n.feature.flag.FeatureSwitchHelper
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.settings.INotificationSettings
import com.ss.android.notification.NotificationListener
import com.ss.android.notification.config.NotificationCenterConfig

object NotificationConfigReader:NotificationListener {

    private var config: NotificationCenterConfig? = null
    private val enabledFlag:Boolean
    init {
        val ff = ClassRegistry.getService(FeatureSwitch::class.java, 732, 1).notificationEnabled()
        // Missing settings count as false on the settings side.
        val  c  = getConfig()?.notificationEnabled?:false
        enabledFlag = FeatureSwitchHelper.resolve(ff,c)
    }
    fun isNotificationEnabled(): Boolean {
        return enabledFlag
    }
    /**
     * 获取通知中心配置
     */
    private fun getConfig(): NotificationCenterConfig? {
        // If the settings return null, config stays null and the next call fetches again.
        if (config == null) {
            config =
                obtainSettings(INotificationSettings::class).notificationCenterConfig
        }
        return config
    }
    /**
     * 通知消息失效间隔
     */
    fun getExpireSeconds(): Long {
        return getConfig()?.expireSeconds ?: 180
    }

    override fun isFeatureEnabled(): Boolean {
        val ff = ClassRegistry.getService(FeatureSwitch::class.java, 732, 1).featureEnabled()
        val c = getConfig()?.featureEnabled?:false
        return FeatureSwitchHelper.resolve(ff,c)
    }

}
