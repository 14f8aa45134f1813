/*
 * Binds follow-request notification rows that let the user accept or decline a request. The shared
 * NotificationItemBinder.bindNotificationItem fills the icon, time, text, subtitle, live-avatar
 * and badge views from the bean. After that, two click handlers are attached and an item show is
 * reported. Each decision goes back through the constructor callback with the item and its adapter
 * position, and this binder does not change the list itself.
 */
package com.ss.android.buzz.notification.base.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.notification.base.ui.holder.FollowRequestLayoutViewHolder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter
import com.ss.android.buzz.util.clickWithDelay
import com.ss.android.notification.entity.NotificationIdItem
import com.ss.android.notification.listener.NotificationListener
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * The callback gets agree as true for accept and false for decline, the bound item, and the
 * holder's position read at click time.
 */
class UserNotificationBinder(private val eventListener: NotificationListener, val callback: (agree: Boolean, item: NotificationIdItem, position: Int) -> Unit) : ItemViewBinder<NotificationIdItem, FollowRequestLayoutViewHolder>() {
    override fun onBindViewHolder(holder: FollowRequestLayoutViewHolder, item: NotificationIdItem) {
        bindUserItem(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FollowRequestLayoutViewHolder {
        return FollowRequestLayoutViewHolder(inflater, parent)
    }

    fun bindUserItem(holder: FollowRequestLayoutViewHolder, item : NotificationIdItem) {
        // Every view is looked up by id on each bind and passed by name, and the eventListener is
        // handed through to the shared helper unchanged.
        NotificationItemBinder.bindNotificationItem(
            notification_icon = holder.itemView.findViewById(R.id.notification_icon),
            notification_time = holder.itemView.findViewById(R.id.notification_time),
            notification_text = holder.itemView.findViewById(R.id.notification_text),
            subtitleView = holder.itemView.findViewById(R.id.recommend_text),
            liveAvatarBg = holder.itemView.findViewById(R.id.live_avatar_bg),
            liveAvatarBadge = holder.itemView.findViewById(R.id.live_avatar_badge),
            shiningView = holder.itemView.findViewById(R.id.shining_view),
            iconBadge = holder.itemView.findViewById<SimpleImageView>(R.id.notification_icon_badge),
            itemView = holder.itemView,
            bean = item.bean,
            listener = eventListener
        )

        // 同意请求
        holder.itemView.findViewById<Button>(R.id.media_view)
            .clickWithDelay {
                // adapterPosition is read when the tap happens, not at bind time, so it reflects
                // moves since binding. Once the row has been removed, RecyclerView reports
                // NO_POSITION (-1).
                callback(true, item, holder.adapterPosition)
            }

        // 拒绝请求
        holder.itemView.findViewById<FrameLayout>(R.id.delete_layout)
            .clickWithDelay {
                // The decline area uses the same callback with agree false and the item captured
                // in this bind.
                callback(false, item, holder.adapterPosition)
            }

        // The show is reported after both listeners are attached, and again on every rebind.
        NotificationEventReporter.reportItemShow(item.bean)
    }
}
