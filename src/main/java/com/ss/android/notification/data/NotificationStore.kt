package com.ss.android.notification.data

import com.ss.android.notification.entity.NotificationPage

/**
 * Where the pages of one notification list come from: the page after cursor (null for the first)
 * of the list listId. It runs off the main thread and throws on a failed request.
 */
interface NotificationStore {
    fun query(cursor: Long?, listId: Int?): NotificationPage
}
