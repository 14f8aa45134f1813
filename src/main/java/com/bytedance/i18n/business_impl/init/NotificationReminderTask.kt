/*
 * Runs the collection-notification reminder check on a background coroutine. It first dismisses
 * the contacts dialog, then stops early if launch isn't ready, reminders are off, no one is logged
 * in, or the last reminder was under a day ago. The reminder time is saved only when shouldRemind
 * returns true, so a false result lets the next run try again.
 */
package com.bytedance.i18n.business_impl.init

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.launch.LaunchHelper
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.lego.init.model.BaseInitTask
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsDialogView
import com.ss.android.buzz.notification.entrance.collectionOfNotification.repository.CollectionNotificationRepository
import com.ss.android.notification.config.NotificationBadgeCounts
import com.ss.android.notification.config.NotificationConfigSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 合集通知栏提醒
 */
class NotificationReminderTask : BaseInitTask() {

    override fun run() {
        CoroutineScope(Job()).launch(ThreadPools.background) {
            if (!LaunchHelper.isLaunchReady()) return@launch
            // The dismissal runs before the reminder checks, so it happens even when a later check
            // stops the task.
            ClassRegistry.require(ContactsDialogView::class.java, 248, 2).dismiss()
            if (ClassRegistry.require(NotificationConfigSource::class.java, 203, 2).config.reminderEnabled == false) {
                return@launch
            }
            if (!AccountUtils.isLoggedIn()) {
                return@launch
            }
            // 24 * 60 * 60 * 1000 is 86,400,000 ms. A reminder recorded 10 hours ago therefore
            // returns here.
            if (System.currentTimeMillis() - ClassRegistry.require(NotificationBadgeCounts::class.java, 204, 2).lastReminderTime < 24 * 60 * 60 * 1000) {
                return@launch
            }
            val result = CollectionNotificationRepository.shouldRemind()
            if (result) {
                // The time is taken after shouldRemind finishes, so the next 24-hour window starts
                // from the end of this check.
                ClassRegistry.require(NotificationBadgeCounts::class.java, 204, 2).lastReminderTime = System.currentTimeMillis()
            }
        }
    }
}
