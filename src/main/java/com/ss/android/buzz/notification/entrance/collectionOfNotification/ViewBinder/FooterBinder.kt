package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.notification.base.ui.holder.FooterViewHolder
import com.ss.android.notification.entity.NotificationFooterItem
import me.drakeet.multitype.ItemViewBinder

/** The footer of a list with no retry to offer: the footer row as its layout shows it. */
class FooterBinder : ItemViewBinder<NotificationFooterItem, FooterViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = FooterViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: FooterViewHolder, item: NotificationFooterItem) {
    }
}
