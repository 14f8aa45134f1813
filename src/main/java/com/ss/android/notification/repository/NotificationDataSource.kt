package com.ss.android.notification.repository

import com.ss.android.notification.entity.NotificationPage

/**
 * The data behind a notification list for its presenter: the page that the request args ("cursor",
 * "list_id" and the page's own args) ask for. It runs off the main thread and throws on a failed
 * request.
 */
abstract class NotificationDataSource {
    abstract fun queryFromArgs(args: HashMap<String, Any>): NotificationPage
}
