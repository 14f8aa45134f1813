package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.notification.base.ui.binder.NotificationItemBinder as NotificationBindHelper
import com.ss.android.buzz.notification.entrance.collectionOfNotification.repository.CollectionNotificationRepository
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.notification.listener.NotificationListener
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

/** Fills a notification row with bean: icon, text, audio, time and badges; taps go to listener. */
internal fun bindNotificationRow(itemView: View, owner: LifecycleOwner?, bean: NotificationBean, listener: NotificationListener) {
    NotificationBindHelper.bindNotificationItem(
        owner,
        itemView.findViewById(R.id.notification_icon),
        itemView.findViewById(R.id.notification_time),
        itemView.findViewById(R.id.notification_text),
        audioBubbleView = itemView.findViewById(R.id.notification_audio_bubble),
        liveAvatarBg = itemView.findViewById(R.id.live_avatar_bg),
        liveAvatarBadge = itemView.findViewById(R.id.live_avatar_badge),
        shiningView = itemView.findViewById(R.id.shining_view),
        iconBadge = itemView.findViewById(R.id.notification_icon_badge),
        itemView = itemView,
        bean = bean,
        listener = listener
    )
}

/** Shows bean's icon, text and time in a notification row that takes no taps. */
internal fun bindNotificationText(itemView: View, bean: NotificationBean) {
    itemView.findViewById<com.ss.android.uilib.avatar.AvatarView>(R.id.notification_icon)?.let {
        NotificationBindHelper.bindIconByType(it, bean.iconType, bean)
    }
    itemView.findViewById<SSTextView>(R.id.notification_text)?.text = bean.content
    itemView.findViewById<SSTextView>(R.id.notification_time)?.let { NotificationBindHelper.bindTime(it, bean.createTime) }
}

/** A long press on a row that the user can delete offers to delete it. */
internal fun <T : com.ss.android.notification.entity.BaseNotificationItem> NotificationItemBinder<T, NotificationViewHolder>.bindRemoval(
    holder: NotificationViewHolder,
    bean: NotificationBean
) {
    holder.itemView.setOnLongClickListener {
        showActionDialog(it.context, bean, CollectionNotificationRepository, holder.adapterPosition)
        true
    }
}
