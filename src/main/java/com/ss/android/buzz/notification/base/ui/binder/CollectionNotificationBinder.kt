/*
 * Binds notification items to follow-capable view holders in a list and wires each row for
 * display, following and a long-press action dialog. Each bind reports the item as shown and hands
 * the holder a factory for its follow presenter. The holders set tracks rows from bind until
 * recycle, when the holder's follow presenter is released.
 */
package com.ss.android.buzz.notification.base.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.notification.base.ui.holder.FollowNotificationViewHolder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.NotificationItemBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.repository.CollectionNotificationRepository
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.notification.entity.NotificationContentItem
import com.ss.android.notification.listener.NotificationListener

/**
 * removeItem is only forwarded to the base binder, while createFollowPresenter goes to each holder
 * so it can build a presenter for its own follow view.
 */
class CollectionNotificationBinder(
    private val listener: NotificationListener,
    private val createFollowPresenter: (followCozyView: FollowCozyView) -> FollowContract.FollowPresenter,
    removeItem: (adapterPosition: Int?, position: Int) -> Unit,
    private val eventParamHelper: EventParamHelper
) :
    NotificationItemBinder<NotificationContentItem, FollowNotificationViewHolder>(
        true, removeItem = removeItem
    ) {

    /**
     * A LinkedHashSet keeps bind order and ignores repeats, so a holder bound twice stays a single
     * entry.
     */
    private val holders = LinkedHashSet<FollowNotificationViewHolder>()

    public override fun onViewRecycled(holder: FollowNotificationViewHolder) {
        holders.remove(holder)
        holder.releaseFollowPresenter()
    }

    public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FollowNotificationViewHolder =
        FollowNotificationViewHolder(inflater, parent)

    public override fun onBindViewHolder(holder: FollowNotificationViewHolder, item: NotificationContentItem) {
        holders.add(holder)
        // This runs on every bind, so an item scrolled back into view is reported again.
        NotificationEventReporter.reportItemShow(item.bean)
        val notificationBean = item.bean
        holder.bind(notificationBean, listener, eventParamHelper)
        holder.bindFollow(notificationBean, createFollowPresenter, eventParamHelper)
        // adapterPosition is read inside the listener, so the dialog gets the row's position at
        // press time rather than at bind time.
        holder.itemView.setOnLongClickListener {
            showActionDialog(
                it.context,
                item.bean,
                CollectionNotificationRepository,
                holder.adapterPosition
            )
            // Returning true consumes the long press.
            true
        }
    }
}
