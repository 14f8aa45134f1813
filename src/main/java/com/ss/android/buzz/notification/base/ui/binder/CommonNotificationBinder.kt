package com.ss.android.buzz.notification.base.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.NotificationViewHolder
import com.ss.android.notification.entity.CommonNotificationItem
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/** Shows new followers or follow requests: the first one's avatar and how many they are. */
class CommonNotificationBinder : ItemViewBinder<CommonNotificationItem, NotificationViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        NotificationViewHolder(R.layout.notification_normal_item, inflater, parent)

    override fun onBindViewHolder(holder: NotificationViewHolder, item: CommonNotificationItem) {
        val info = item.info
        holder.itemView.findViewById<AvatarView>(R.id.notification_icon)?.loadAvatar(info.avatars?.firstOrNull())
        holder.itemView.findViewById<SSTextView>(R.id.notification_text)?.text =
            holder.itemView.resources.getQuantityString(R.plurals.profile_follower, info.count, info.count)
    }
}
