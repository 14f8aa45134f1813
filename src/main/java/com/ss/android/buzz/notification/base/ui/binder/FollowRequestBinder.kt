/*
 * Fills a follow-request header row from the item's NotificationHeaderBean and reports taps on it
 * to the NotificationListener. Binding copies each non-null header field into its view. A fresh
 * click listener made on each bind holds that bean, uses its showTips flag to pick the value it
 * reports, and then clears the flag.
 */
package com.ss.android.buzz.notification.base.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.notification.base.ui.holder.FollowRequestViewHolder
import com.ss.android.buzz.ui.TipsView
import com.ss.android.notification.entity.CommentNotification
import com.ss.android.notification.entity.NotificationHeaderBean
import com.ss.android.notification.listener.NotificationListener
import com.ss.android.uilib.base.SSTextView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * Binds the follow request header item.
 */
class FollowRequestBinder(val listener: NotificationListener) : ItemViewBinder<CommentNotification, FollowRequestViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): FollowRequestViewHolder = FollowRequestViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: FollowRequestViewHolder, item: CommentNotification) {
        val headerBean = item.headerBean
        // Title, description and icon are written only when the bean's value is non-null, so a
        // null value leaves whatever a recycled holder showed before.
        headerBean.titleRes?.apply {
            holder.itemView.findViewById<SSTextView>(R.id.follow_request_title).setText(this)
        }

        headerBean.descRes?.apply {
            holder.itemView.findViewById<SSTextView>(R.id.follow_request_desc).setText(this)
        }

        headerBean.imageRes?.apply {
            holder.itemView.findViewById<SimpleImageView>(R.id.follow_notification_icon).setImageResource(this)
        }

        // A null showTips leaves the tips view's visibility as it was. False uses INVISIBLE, so
        // the tips keep their space in the layout.
        headerBean.showTips?.apply {
            if (this) {
                holder.itemView.findViewById<TipsView>(R.id.tips).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<TipsView>(R.id.tips).visibility = View.INVISIBLE
            }
        }

        holder.itemView.setOnClickListener(FollowRequestClickListener(headerBean, this, holder))
    }

    class FollowRequestClickListener(private val headerBean: NotificationHeaderBean,
        private val binder: FollowRequestBinder,
        private val holder: FollowRequestViewHolder) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Reports 1 when tips are showing and 0 when they are not, then sets showTips to false
            // so later taps report 0. The tips view itself only changes on the next bind. When
            // showTips is null, a tap reports nothing and leaves the flag null.
            headerBean.showTips?.apply {
                if (this) {
                    binder.listener.onFollowRequestClick(1)
                } else {
                    binder.listener.onFollowRequestClick(0)
                }
                headerBean.showTips = false
            }
        }
    }
}
