package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.ss.android.notification.entity.LifecycleNotificationItem
import com.ss.android.notification.listener.NotificationListener
import world.social.group.video.share.R

/** Shows a notification whose audio plays as long as lifecycleOwner lives. */
class LifecycleNotificationBinder(
    val listener: NotificationListener,
    private val lifecycleOwner: LifecycleOwner,
    removeItem: (Int?, Int) -> Unit
) : NotificationItemBinder<LifecycleNotificationItem, NotificationViewHolder>(true, removeItem) {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        NotificationViewHolder(R.layout.notification_normal_item, inflater, parent)

    override fun onBindViewHolder(holder: NotificationViewHolder, item: LifecycleNotificationItem) {
        super.onBindViewHolder(holder, item)
        val bean = item.notificationBean ?: return
        bindNotificationRow(holder.itemView, lifecycleOwner, bean, listener)
        bindRemoval(holder, bean)
    }
}
