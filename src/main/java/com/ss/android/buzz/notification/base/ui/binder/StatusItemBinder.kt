/*
 * Fills the status row for a NotificationErrorItem by setting an image and a text that depend on
 * its errorStatus. The views are looked up by id on each bind rather than kept in the holder.
 */
package com.ss.android.buzz.notification.base.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.notification.base.ui.holder.ErrorViewHolder
import com.ss.android.notification.entity.NotificationErrorItem
import com.ss.android.notification.util.NotificationDataStatus
import com.ss.android.uilib.base.SSTextView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class StatusItemBinder : ItemViewBinder<NotificationErrorItem, ErrorViewHolder>() {
    override fun onBindViewHolder(holder: ErrorViewHolder, item: NotificationErrorItem) {
        bindStatus(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup): ErrorViewHolder {
        return createHolder(inflater, group)
    }

    fun createHolder(inflater: LayoutInflater, parent: ViewGroup): ErrorViewHolder = ErrorViewHolder(inflater, parent)

    fun bindStatus(holder: ErrorViewHolder, item: NotificationErrorItem) {
        // NO_NETWORK and NO_DATA share one image and differ only in text. Any other status, such
        // as SEVER_ERROR, sets nothing, so the views show whatever the layout or an earlier bind
        // of this recycled holder left there.
        when(item.errorStatus) {
            NotificationDataStatus.NO_NETWORK -> {
                holder.itemView.findViewById<SimpleImageView>(R.id.notification_status_image).setImageResource(R.drawable.aj2)
                holder.itemView.findViewById<SSTextView>(R.id.notification_status_text).setText(R.string.bc8)
            }
            NotificationDataStatus.NO_DATA -> {
                holder.itemView.findViewById<SimpleImageView>(R.id.notification_status_image).setImageResource(R.drawable.aj2)
                holder.itemView.findViewById<SSTextView>(R.id.notification_status_text).setText(R.string.axt)
            }
            else -> {}
        }
    }
}
