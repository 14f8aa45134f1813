/*
 * Binds a notification row that groups several users, showing up to two avatars, a text body, a
 * type icon, a time and a media thumbnail. onBindViewHolder first removes any layout listener left
 * on this holder by an earlier bind. It then binds the icons and avatars and sets a long press on
 * the text and the row, and the avatar area's click depends on whether the user is followed. When
 * a link exists and the user is not followed, a guide bubble is anchored to the first avatar,
 * either at once or after its next layout, and the holder's pendingLayoutListener tracks that
 * wait. onThumbUrlChanged and onCreateTimeChanged each rebind a single view without a full bind.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.notification.base.ui.binder.NotificationItemBinder as NotificationBinderHelper
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.repository.CollectionNotificationRepository
import com.ss.android.notification.listener.NotificationListener
import com.ss.android.notification.entity.CollectionNotificationItem
import com.ss.android.notification.entity.NotificationAvatarItem
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

/**
 * The listener opens links and is handed to the content and click helpers, and removeItem is
 * passed unchanged to the base binder.
 */
class CollectionMediaBinder(val listener: NotificationListener, removeItem: (type: Int?, testId: Int) -> Unit) :
        NotificationItemBinder<CollectionNotificationItem, CollectionMediaBinder.ViewHolder>(true, removeItem) {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CollectionNotificationItem) {
        super.onBindViewHolder(holder, item)
        // Holders are reused, so a listener from an earlier bind that never fired is detached
        // here; left attached, it could show a bubble that opens the previous bean's link.
        holder.pendingLayoutListener?.let {
            holder.itemView.findViewById<AvatarView>(R.id.notification_icon_first).removeOnLayoutChangeListener(it)
        }
        holder.pendingLayoutListener = null
        // With no bean, the base bind and the listener cleanup still run, but every view keeps
        // whatever the previous bind set.
        val bean = item.notificationBean ?: return
        NotificationEventReporter.reportItemShow(bean)
        // Returning true consumes the long press, so no click fires after the dialog opens; the
        // position is read when the press happens, not at bind time.
        val setDeleteAction: (View) -> Unit = {
            it.setOnLongClickListener {
                NotificationEventReporter.reportItemDelete(bean)
                showActionDialog(it.context, bean, CollectionNotificationRepository, holder.adapterPosition)
                return@setOnLongClickListener true
            }
        }
        bindIcons(holder, bean)
        bindAvatars(holder, bean.userInfo?.avatarList)
        holder.itemView.findViewById<SSTextView>(R.id.notification_text).apply { setDeleteAction(this) }
        holder.itemView.apply { setDeleteAction(this) }
        // A followed user's avatar area only reports the click and shows the anonymous-user toast,
        // and it never opens the link or shows a bubble.
        if (bean.userInfo?.isFollowing == true) {
            holder.itemView.findViewById<FrameLayout>(R.id.notification_icon_layout).setOnClickListener {
                NotificationEventReporter.reportItemClick(bean)
                NotificationBinderHelper.createAnonymousUserToast(it.context).show()
            }
        } else {
            // The click is cleared first so a row without a link does not keep the handler from an
            // earlier bind.
            holder.itemView.findViewById<FrameLayout>(R.id.notification_icon_layout).setOnClickListener(null)
            bean.userInfo?.link?.let { link ->
                holder.itemView.findViewById<FrameLayout>(R.id.notification_icon_layout).setOnClickListener {
                    NotificationEventReporter.reportMultiUserClick(bean)
                    NotificationEventReporter.reportItemClick(bean)
                    listener.openLink(null, null, link)
                }

                // The guide bubble needs the avatar's layout, so wait for it if it isn't laid out yet.
                val avatarImage = holder.itemView.findViewById<AvatarView>(R.id.notification_icon_first)
                // The bubble is positioned from the avatar's bounds, which are current only once
                // it has been laid out and no new layout is pending.
                if (ViewCompat.isLaidOut(avatarImage) && !avatarImage.isLayoutRequested) {
                    val avatarImage =
                        holder.itemView.findViewById<AvatarView>(R.id.notification_icon_first)
                    super.showGuideBubble(
                        avatarImage,
                        holder.itemView.context
                    ) {
                        NotificationEventReporter.reportItemClick(bean)
                        listener.openLink(null, null, link)
                    }
                } else {
                    val layoutListener = object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // The listener is removed on its first callback, so the bubble appears
                            // at most once per bind, and clearing the field keeps the next bind
                            // from trying to detach it again.
                            v.removeOnLayoutChangeListener(this)
                            holder.pendingLayoutListener = null
                            val avatarImage =
                                holder.itemView.findViewById<AvatarView>(R.id.notification_icon_first)
                            super@CollectionMediaBinder.showGuideBubble(
                                avatarImage,
                                holder.itemView.context
                            ) {
                                NotificationEventReporter.reportItemClick(bean)
                                listener.openLink(null, null, link)
                            }
                        }
                    }
                    // Stored so the next bind on this holder can detach it if the layout never
                    // happened.
                    holder.pendingLayoutListener = layoutListener
                    avatarImage.addOnLayoutChangeListener(layoutListener)
                }
            }
        }

        // The content color is read from the context, so the text is not bound if the context is
        // null.
        holder.itemView.context?.let { context ->
            NotificationBinderHelper.bindContent(
                holder.itemView.findViewById<SSTextView>(R.id.notification_text),
                bean,
                listener,
                ContextCompat.getColor(
                    context,
                    R.color.at
                )
            )
        }
        // The type icon and the divider dot are both chosen from the bean's type.
        val notificationTypeIcon = holder.itemView.findViewById<SimpleImageView>(R.id.notification_type_icon)
        NotificationBinderHelper.setNotificationTypeIcon(notificationTypeIcon, bean.type)
        val dividerDot = holder.itemView.findViewById<View>(R.id.divider_dot)
        NotificationBinderHelper.bindDividerDot(dividerDot, bean.type)
        NotificationBinderHelper.bindTime(holder.itemView.findViewById<SSTextView>(R.id.notification_time), bean.createTime)
        NotificationBinderHelper.bindMediaView(
            holder.itemView.findViewById<FrescoImageView>(R.id.iv_media_view),
            bean.contentMedia?.url
        )
        // Both null arguments are passed this way for every bean.
        NotificationBinderHelper.bindClickListeners(
            holder.itemView,
            null,
            null,
            holder.itemView.findViewById<SSTextView>(R.id.notification_text),
            listener,
            bean
        )
    }

    /**
     * Only the thumbnail changes; nothing else in the row is rebound.
     */
    override fun onThumbUrlChanged(holder: ViewHolder, thumbUrl: String) {
        NotificationBinderHelper.bindMediaView(holder.itemView.findViewById<FrescoImageView>(R.id.iv_media_view), thumbUrl)
    }

    /**
     * Only the time label is refreshed from the new value.
     */
    override fun onCreateTimeChanged(holder: ViewHolder, time: Long) {
        NotificationBinderHelper.bindTime(holder.itemView.findViewById<SSTextView>(R.id.notification_time), time)
    }

    private fun bindAvatars(holder: ViewHolder, list: List<NotificationAvatarItem>?) {
        // Returns null when the list is null or too short; for example, a one-item list gives the
        // first avatar item 0 and the second null.
        val getAvatarAt: (List<NotificationAvatarItem>?, Int) -> NotificationAvatarItem? = { avatars, index ->
            avatars?.takeIf { it.size > index }?.get(index)
        }
        // A null avatar still calls loadAvatar, but with a null URL and the two fixed drawables,
        // and parseIconJson receives null.
        val setInfo: AvatarView.(NotificationAvatarItem?) -> Unit = { avatar ->
            loadAvatar(
                avatar?.avatarUrl,
                "notification",
                "notification_collection_media_entrance",
                R.drawable.common_avatar_ic_user_avatar_default,
                R.drawable.ahc
            )
            NotificationBinderHelper.parseIconJson(this, avatar?.iconJson)
        }
        // Only the first two entries are ever shown, and any further avatars are ignored.
        holder.itemView.findViewById<AvatarView>(R.id.notification_icon_first).setInfo(getAvatarAt(list, 0))
        holder.itemView.findViewById<AvatarView>(R.id.notification_icon_second).setInfo(getAvatarAt(list, 1))
    }


    /**
     * The single icon is made INVISIBLE, which keeps its space in the layout, and both avatars are
     * made visible; the single icon is still bound by icon type and the user's icon JSON.
     */
    private fun bindIcons(holder: ViewHolder, bean: NotificationBean) {
        holder.itemView.findViewById<AvatarView>(R.id.notification_icon_single).setVisibility(View.INVISIBLE)
        holder.itemView.findViewById<AvatarView>(R.id.notification_icon_first).setVisibility(View.VISIBLE)
        holder.itemView.findViewById<AvatarView>(R.id.notification_icon_second).setVisibility(View.VISIBLE)
        NotificationBinderHelper.bindIconByType(
            holder.itemView.findViewById<AvatarView>(R.id.notification_icon_single),
            bean.iconType,
            bean
        )
        NotificationBinderHelper.parseIconJson(
            holder.itemView.findViewById<AvatarView>(R.id.notification_icon_single),
            bean.user?.iconJson
        )
    }

    /**
     * Inflates the collection media item layout.
     */
    class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
            NotificationViewHolder(R.layout.notification_collection_media_item, inflater, parent) {
        /**
         * Non-null only while a guide bubble is waiting for the first avatar's layout.
         */
        var pendingLayoutListener: View.OnLayoutChangeListener? = null
    }
}
