package com.ss.android.notification.entity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The tags of the notification list and its unread count, as the page observes them. */
interface NotificationTabSource {
    /** The server's last answer for the tags, which the list's presenter posts. */
    val liveData: MutableLiveData<NotificationTabListResp>

    fun getTabList(): LiveData<List<NotificationTab>>

    fun getUnreadCount(): LiveData<Int?>
}
