/*
 * Tells a list differ how notification items changed between two snapshots. areContentsTheSame
 * compares the identity fields of each item and its bean, and getChangePayload packs the new
 * item's display values into a Bundle for a partial rebind. The digg status key is added, through
 * putDiggStatusChange, only for comment notifications whose status actually flipped.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.diff

import android.os.Bundle
import com.ss.android.utils.ui.DiffCallback
import com.ss.android.notification.entity.BaseNotificationItem
import com.ss.android.notification.entity.NotificationCommentItem

class NotificationDiffCallback : DiffCallback<BaseNotificationItem>() {
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        val payload = Bundle()
        putDiggStatusChange(oldItem, newItem, payload)
        // Time, unread count and thumbnail are written for every pair, with 0 when the bean is
        // missing; putString adds the thumbnail key even when the URL is null.
        payload.putLong("create_time", newItem.notificationBean?.createTime ?: 0)
        payload.putInt("unread_count", newItem.notificationBean?.unreadCount ?: 0)
        payload.putString("thumb_url", newItem.notificationBean?.contentMedia?.url)

        return if (payload.size() > 0) {
            payload
        } else {
            null
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        val oldData = oldItem.notificationBean
        val newData = newItem.notificationBean

        // All three keys must be equal and non-null, so two items that both have a null type or
        // listId count as different.
        return oldItem.id == newItem.id &&
            oldItem.id != null &&
            oldData?.type == newData?.type &&
            newData?.type != null &&
            oldData?.listId == newData?.listId &&
            newData?.listId != null
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return false
    }

    private fun putDiggStatusChange(oldItem: BaseNotificationItem, newItem: BaseNotificationItem, payload: Bundle) {
        // The type is read from the old item only, so the new item's type is not checked against
        // 32 or 20.
        if (oldItem !is NotificationCommentItem || newItem !is NotificationCommentItem) return
        val type = oldItem.bean.type
        // Only notification types 32 and 20 carry a digg status to compare
        if (type != 32 && type != 20) {
            return
        }
        // A missing status on either side skips the comparison and writes no key; for example, old
        // false and new true puts digg_status = true.
        val oldDiggStatus = oldItem.bean.commentReplyInfo?.userDiggStatus ?: return
        val newDiggStatus = newItem.bean.commentReplyInfo?.userDiggStatus ?: return
        if (oldDiggStatus == newDiggStatus) {
            return
        }
        payload.putBoolean("digg_status", newDiggStatus)
    }

    companion object
}
