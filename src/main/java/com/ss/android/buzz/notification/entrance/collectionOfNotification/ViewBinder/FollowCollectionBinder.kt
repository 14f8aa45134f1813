/*
 * Binds a collected follow notification to a row showing two avatars, a content line and a time.
 * onBindViewHolder reports the item's impression and clears old click listeners on the reused row.
 * It then sets new ones, which open the linked profile only when the bean has a link. A long press
 * opens the parent's action dialog. onCreateTimeChanged refreshes just the time label, reusing the
 * same NotificationBinderHelper.bindTime call as the full bind.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.notification.base.ui.binder.NotificationItemBinder as NotificationBinderHelper
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.repository.CollectionNotificationRepository
import com.ss.android.notification.listener.NotificationListener
import com.ss.android.notification.entity.CollectionNotification
import com.ss.android.notification.entity.NotificationAvatarItem
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import org.json.JSONObject
import world.social.group.video.share.R

/**
 * listener receives profile-click reports, and removeItem is passed unchanged to the parent binder
 * along with true.
 */
class FollowCollectionBinder(val listener: NotificationListener, removeItem: (Int?, Int) -> Unit) :
    NotificationItemBinder<CollectionNotification, FollowCollectionBinder.FollowCollectionViewHolder>(true, removeItem) {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FollowCollectionViewHolder {
        return FollowCollectionViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: FollowCollectionViewHolder, item: CollectionNotification) {
        super.onBindViewHolder(holder, item)

        // An item without a notificationBean is left after the parent bind only, with no report,
        // avatars or listeners set here.
        val bean = item.notificationBean ?: return
        NotificationEventReporter.reportItemShow(bean)
        bindAvatars(holder, bean.userInfo?.avatars)

        // Rows are recycled, so listeners from a previous item are cleared first. Otherwise a bean
        // without a link would keep the earlier item's click targets.
        holder.itemView.setOnClickListener(null)
        holder.itemView.findViewById<SSTextView>(R.id.notification_text).setOnClickListener(null)
        bean.link?.let { link ->
            val fansAmount = bean.logPb?.run { JSONObject(this).optLong("follower_fans_amount") } ?: 0L

            // A row click sends the item-click event and then the profile report. AccountService
            // is looked up at click time, so the ids are those of whoever is signed in when
            // tapped.
            holder.itemView.setOnClickListener {
                NotificationEventReporter.reportItemClick(bean)
                listener.reportProfileClick(
                    ClassRegistry.require(AccountService::class.java, 299, 1).currentUserId(),
                    ClassRegistry.require(AccountService::class.java, 299, 1).currentSecUid(),
                    link,
                    fromNotification = true,
                    msgId = bean.msgId,
                    fansAmount = fansAmount
                )
            }
            // Tapping the text opens the same profile but skips reportItemClick, so only row taps
            // count as item clicks.
            holder.itemView.findViewById<SSTextView>(R.id.notification_text).setOnClickListener {
                listener.reportProfileClick(
                    ClassRegistry.require(AccountService::class.java, 299, 1).currentUserId(),
                    ClassRegistry.require(AccountService::class.java, 299, 1).currentSecUid(),
                    link,
                    fromNotification = true,
                    msgId = bean.msgId,
                    fansAmount = fansAmount
                )
            }
        }
        holder.itemView.setOnLongClickListener {
            // adapterPosition is read when the press happens, not at bind time, so it reflects any
            // shifts in the list since binding.
            showActionDialog(it.context, bean, CollectionNotificationRepository, holder.adapterPosition)
            true
        }
        holder.itemView.run {
            // Content is bound only when the view has a context, because the highlight colour is
            // resolved from it.
            context?.let { ctx ->
                this.findViewById<SSTextView>(R.id.notification_text).apply {
                    NotificationBinderHelper.bindContent(
                        this,
                        bean,
                        listener,
                        ContextCompat.getColor(ctx, R.color.at),
                        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                    )
                }
            }

            NotificationBinderHelper.bindTime(this.findViewById(R.id.notification_time), bean.createTime)
        }
    }

    override fun onCreateTimeChanged(holder: FollowCollectionViewHolder, time: Long) {
        holder.itemView.run { NotificationBinderHelper.bindTime(this.findViewById(R.id.notification_time), time) }
    }

    private fun bindAvatars(holder: FollowCollectionViewHolder, list: List<NotificationAvatarItem>?) {
        // Local extension so both avatar slots share the same placeholder drawables and icon
        // parsing.
        fun AvatarView.setInfo(item: NotificationAvatarItem?) {
            loadAvatar(
                item?.avatarUrl,
                "notification",
                "notification_follow_collection",
                R.drawable.common_avatar_ic_user_avatar_default,
                R.drawable.ahc
            )
            NotificationBinderHelper.parseIconJson(this, item?.iconJson)
        }

        // getOrNull means a list with fewer than two entries, or a null list, passes a null item,
        // so that slot is loaded with a null url and icon json.
        holder.itemView.findViewById<AvatarView>(R.id.notification_icon_first).setInfo(list?.getOrNull(0))
        holder.itemView.findViewById<AvatarView>(R.id.notification_icon_second).setInfo(list?.getOrNull(1))
    }

    class FollowCollectionViewHolder(inflater: LayoutInflater, parent: ViewGroup) : NotificationViewHolder(
        R.layout.notification_follow_collection_item,
        inflater,
        parent
    )
}
