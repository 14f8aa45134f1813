package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.notification.entity.SystemNotificationItem
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/** Shows a card that the system sends: its icon, text and time. */
class SystemNotificationBinder : ItemViewBinder<SystemNotificationItem, NotificationViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        NotificationViewHolder(R.layout.notification_normal_item, inflater, parent)

    override fun onBindViewHolder(holder: NotificationViewHolder, item: SystemNotificationItem) {
        item.notificationBean?.let { bindNotificationText(holder.itemView, it) }
    }
}
