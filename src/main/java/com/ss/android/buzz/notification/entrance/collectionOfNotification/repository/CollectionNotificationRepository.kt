package com.ss.android.buzz.notification.entrance.collectionOfNotification.repository

import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.notification.config.NotificationBadgeCounts

/**
 * The data behind the notification collection.
 */
object CollectionNotificationRepository {
    /**
     * True while follows, likes or comments are unread, so there is something to remind the user of.
     */
    fun shouldRemind(): Boolean {
        val counts = ClassRegistry.require(NotificationBadgeCounts::class.java)
        return counts.getUnreadFollowCount() + counts.getUnreadLikeCount() + counts.getUnreadCommentCount() > 0
    }
}
