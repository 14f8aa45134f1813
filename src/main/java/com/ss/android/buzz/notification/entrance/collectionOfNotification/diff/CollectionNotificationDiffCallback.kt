package com.ss.android.buzz.notification.entrance.collectionOfNotification.diff

import com.ss.android.notification.entity.BaseNotificationItem
import com.ss.android.notification.entity.TimeFlagItem
import com.ss.android.utils.ui.DiffCallback

/**
 * Rows of one kind are the same row when their notification's msg id (a tag's type) is the same,
 * and show the same when the notification and its read state are unchanged.
 */
class CollectionNotificationDiffCallback : DiffCallback<BaseNotificationItem>() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        if (oldItem.javaClass != newItem.javaClass) return false
        val oldBean = oldItem.notificationBean
        val newBean = newItem.notificationBean
        return if (oldBean != null && newBean != null) oldBean.msgId == newBean.msgId else oldItem.id == newItem.id && oldItem.id != null
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        if (oldItem is TimeFlagItem && newItem is TimeFlagItem) return oldItem.text == newItem.text
        return oldItem.notificationBean != null && oldItem.notificationBean == newItem.notificationBean && oldItem.read == newItem.read
    }
}
