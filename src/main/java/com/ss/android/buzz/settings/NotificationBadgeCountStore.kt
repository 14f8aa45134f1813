/*
 * Backs the NotificationBadgeCounts service with local settings. Each getter and setter calls
 * SettingsManager.obtainLocalSettings(INotificationLocalSettings::class) again and reads or writes
 * one field on the object it returns. The class holds no state of its own, so every count and time
 * lives only in that local settings object. Values are written exactly as given, with no check for
 * negative counts or times.
 */
package com.ss.android.buzz.settings

import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.notification.config.NotificationBadgeCounts

@ServiceBinding(NotificationBadgeCounts::class)
class NotificationBadgeCountStore : NotificationBadgeCounts {
    override fun getUnreadFollowCount(): Int {
        return SettingsManager.obtainLocalSettings(INotificationLocalSettings::class).unreadFollowCount
    }

    override fun getUnreadLikeCount(): Int {
        return SettingsManager.obtainLocalSettings(INotificationLocalSettings::class).unreadLikeCount
    }

    override fun getUnreadCommentCount(): Int {
        return SettingsManager.obtainLocalSettings(INotificationLocalSettings::class).unreadCommentCount
    }

    override fun getRecommendNotificationRefreshLastTime(): Long {
        return SettingsManager.obtainLocalSettings(INotificationLocalSettings::class)
            .recommendNotificationRefreshLastTime
    }

    override fun setUnreadFollowCount(unreadCount: Int) {
        SettingsManager.obtainLocalSettings(INotificationLocalSettings::class).unreadFollowCount = unreadCount
    }

    override fun setUnreadLikeCount(unreadCount: Int) {
        SettingsManager.obtainLocalSettings(INotificationLocalSettings::class).unreadLikeCount = unreadCount
    }

    override fun setUnreadCommentCount(unreadCount: Int) {
        SettingsManager.obtainLocalSettings(INotificationLocalSettings::class).unreadCommentCount = unreadCount
    }

    /**
     * Unlike the other setters here, this one calls a setter method on the settings object rather
     * than assigning a property. Its matching getter reads recommendNotificationRefreshLastTime.
     */
    override fun setRecommendNotificationRefreshTime(time: Long) {
        SettingsManager.obtainLocalSettings(INotificationLocalSettings::class).setRecommendNotificationRefreshTime(time)
    }

    override var lastReminderTime: Long
        get() = SettingsManager.obtainLocalSettings(INotificationLocalSettings::class).lastReminderTime
        set(value) {
            SettingsManager.obtainLocalSettings(INotificationLocalSettings::class).lastReminderTime = value
        }
}
