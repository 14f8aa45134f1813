/*
 * Gives the notification tab's unread count, read directly or observed through LiveData.
 */
package com.ss.android.notification

import androidx.lifecycle.LiveData

/** The notification tab's unread count. */
interface NotificationTabViewModel {
    val unreadCount: Int?

    val unreadCountLiveData: LiveData<Int?>

    fun fetchUnreadCount()

    fun onNewMessage()
}
