package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.notification.entity.ReadableNotificationItem
import com.ss.android.notification.listener.NotificationListener
import world.social.group.video.share.R

/** Shows an entry to a list of its own; opening it marks the notifications read. */
class ReadableNotificationBinder(
    val listener: NotificationListener,
    private val readMsg: () -> Unit,
    removeItem: (Int?, Int) -> Unit
) : NotificationItemBinder<ReadableNotificationItem, NotificationViewHolder>(true, removeItem) {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        NotificationViewHolder(R.layout.notification_normal_item, inflater, parent)

    override fun onBindViewHolder(holder: NotificationViewHolder, item: ReadableNotificationItem) {
        super.onBindViewHolder(holder, item)
        val bean = item.notificationBean ?: return
        bindNotificationRow(holder.itemView, null, bean, listener)
        holder.itemView.setOnClickListener {
            readMsg()
            listener.onEntranceClick(bean.msgId, bean.type ?: 0, bean.logPb.orEmpty())
            bean.link?.let { link -> listener.openLink(bean.user?.userId, bean.user?.userName, link) }
        }
        bindRemoval(holder, bean)
    }
}
