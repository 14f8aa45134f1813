package com.ss.android.buzz.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.notification.NotificationTabModel
import com.ss.android.notification.config.NotificationBadgeCounts

/**
 * The unread count on the notification tab: the unread follows, likes and comments that the badge
 * counts keep, read again on each fetch and on each new message. Called on the main thread.
 */
class NotificationTabViewModel : ViewModel(), NotificationTabModel {
    private val count = MutableLiveData<Int?>()

    override val unreadCount: Int?
        get() = count.value

    override val unreadCountLiveData: LiveData<Int?>
        get() = count

    override fun fetchUnreadCount() {
        val counts = ClassRegistry.getOrNull(NotificationBadgeCounts::class.java) ?: return
        count.value = counts.getUnreadFollowCount() + counts.getUnreadLikeCount() + counts.getUnreadCommentCount()
    }

    override fun onNewMessage() {
        fetchUnreadCount()
    }
}
