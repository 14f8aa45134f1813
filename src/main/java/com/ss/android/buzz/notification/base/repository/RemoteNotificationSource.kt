/*
 * Serves notification pages by reading a cursor and a list id out of the argument map and passing
 * them to the remote NotificationStore.
 */
package com.ss.android.buzz.notification.base.repository

import com.ss.android.notification.entity.NotificationPage
import com.ss.android.notification.repository.NotificationDataSource
import com.ss.android.notification.data.NotificationStore

public class RemoteNotificationSource(var remote: NotificationStore) : NotificationDataSource() {
    override fun queryFromArgs(args: HashMap<String, Any>): NotificationPage {
        // The as? casts give null for a missing key or a wrong type. So an Int stored under cursor
        // reaches the store as null; it is not converted to Long.
        return queryPage(args["cursor"] as? Long, args["list_id"] as? Int)
    }

    fun queryPage(cursor: Long?, newsId: Int?): NotificationPage {
        return remote.query(cursor, newsId)
    }
}
