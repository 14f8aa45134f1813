package com.ss.android.buzz.notification.base.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.notification.base.ui.holder.NewFollowersViewHolder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionOfNotificationListener
import com.ss.android.notification.entity.CommonNotificationItem
import me.drakeet.multitype.ItemViewBinder

/**
 * Shows new followers or follow requests in the new-followers row: their avatars and how many
 * they are; a tap opens their own list page. The list is not told of the tap.
 */
class CommonNotificationBinder : ItemViewBinder<CommonNotificationItem, NewFollowersViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = NewFollowersViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: NewFollowersViewHolder, item: CommonNotificationItem) =
        holder.bind(item.info, CollectionOfNotificationListener {})
}
