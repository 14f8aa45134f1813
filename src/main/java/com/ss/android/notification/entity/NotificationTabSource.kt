package com.ss.android.notification.entity

import androidx.lifecycle.LiveData

/** The tags of the notification list and its unread count, as the page observes them. */
interface NotificationTabSource {
    fun getTabList(): LiveData<List<NotificationTab>>

    fun getUnreadCount(): LiveData<Int?>
}
