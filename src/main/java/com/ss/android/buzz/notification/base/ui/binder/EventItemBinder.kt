/*
 * Binds NotificationEventItem rows in a multitype list to NewFollowersViewHolder. Creating a row
 * builds the holder from the inflater and parent. Binding hands the item's bean, along with the
 * CollectionOfNotificationListener given at construction, to the holder. The public createHolder
 * and bindHolder do the actual work, so code outside the adapter callbacks can reuse them.
 */
package com.ss.android.buzz.notification.base.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.notification.base.ui.holder.NewFollowersViewHolder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionOfNotificationListener
import com.ss.android.notification.entity.NotificationEventItem
import me.drakeet.multitype.ItemViewBinder

class EventItemBinder(private val listener: CollectionOfNotificationListener) : ItemViewBinder<NotificationEventItem, NewFollowersViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NewFollowersViewHolder = createHolder(inflater, parent)

    override fun onBindViewHolder(holder: NewFollowersViewHolder, item: NotificationEventItem) = bindHolder(holder, item)

    fun createHolder(inflater: LayoutInflater, parent: ViewGroup): NewFollowersViewHolder {
        return NewFollowersViewHolder(inflater, parent)
    }

    fun bindHolder(holder: NewFollowersViewHolder, item: NotificationEventItem) {
        holder.bind(item.getBean(), listener)
    }

}
