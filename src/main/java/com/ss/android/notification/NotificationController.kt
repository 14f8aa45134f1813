package com.ss.android.notification

import com.ss.android.notification.entity.NotificationTabSource

/**
 * One activity's notification page: where its tags and unread count come from, which list is
 * selected, and when the page shows.
 */
interface NotificationController {
    fun getTabSource(): NotificationTabSource?

    fun selectList(listId: Int)

    fun onShow()
}

/** The tab fragment's name for the controller. */
typealias NotificationManager = NotificationController
