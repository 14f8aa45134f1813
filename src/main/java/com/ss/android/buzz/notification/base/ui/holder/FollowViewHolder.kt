/*
 * Holds one follow notification row inflated from notification_follow_item_v2 and fills its
 * ListItemView from a NotificationBean. bind sets the avatar, name text, author badge, click
 * handling and time text. bindFollow and unbindFollow separately manage a follow presenter tied to
 * the row's FollowCozyView, so the caller decides when that presenter starts and stops. Each step
 * looks up R.id.list_item again rather than caching it.
 */
package com.ss.android.buzz.notification.base.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.RichSpanUtils
import com.ss.android.buzz.listitemview.ListItemView
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.notification.listener.NotificationListener
import com.ss.android.uilib.nameicon.NameIconView2
import com.ss.android.utils.app.TimeFormatUtils as TimeFormatter
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

class FollowViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    : RecyclerView.ViewHolder(inflater.inflate(R.layout.notification_follow_item_v2, parent, false)), LayoutContainer {
    override val containerView: View
        get() = itemView
    /**
     * Kept only so unbindFollow can reach the presenter created by the latest bindFollow; it is
     * null before that or when no cozy view existed.
     */
    private var followPresenter: FollowContract.FollowPresenter? = null

    fun unbindFollow() {
        followPresenter?.unbind()
    }

    /**
     * When the ListItemView has no followCozyView, or the factory returns null, followPresenter
     * becomes null and nothing starts; otherwise start runs before bindModel.
     */
    fun bindFollow(createFollowPresenter: (FollowCozyView) -> FollowContract.FollowPresenter?, followModel: FollowModel) {
        followPresenter = itemView.findViewById<ListItemView>(R.id.list_item).followCozyView?.let { createFollowPresenter(it) }?.apply {
            start()
            bindModel(followModel)
        }
    }

    fun bind(bean: NotificationBean, listener: NotificationListener) {
        itemView.findViewById<ListItemView>(R.id.list_item).avatarView?.let { avatarView ->
            avatarView.bindAvatar(
                    bean.user?.avatarUrl,
                    "notification",
                    "notification_follow",
                    R.drawable.common_avatar_ic_user_avatar_default)
        }

        val user2 = bean.user
        // Line breaks are removed so the content shows as a single line of name text.
        val newContent = bean.content?.replace("\n", "")
        itemView.findViewById<ListItemView>(R.id.list_item).nameIconView.setName(newContent.orEmpty())
        ((itemView.findViewById<ListItemView>(R.id.list_item).nameIconView) as NameIconView2).let { nameIcon ->
            nameIcon.setAuthorIcon(
                    RichSpanUtils.parseUserAuthorInfo(user2?.authorInfo)?.authType,
                    RichSpanUtils.parseUserAuthorInfo(user2?.authorInfo)?.creatorType)
        }

        // Each pass replaces the row's click listener, so only the last rich item's link reaches
        // onItemClick; with null or empty richContents no listener is set here.
        bean.richContents?.forEach { item ->
            itemView.findViewById<ListItemView>(R.id.list_item).setOnClickListener(RichSpanClickListener(item, this, bean, listener))
        }
        // A null createTime passes null as the custom text instead of a formatted time.
        itemView.findViewById<ListItemView>(R.id.list_item).setCustomText(bean.createTime?.let { TimeFormatter.formatTime(it) })
    }

    /**
     * Reports the item click before passing only the item's link to the listener.
     */
    class RichSpanClickListener(val item: RichSpan.RichSpanItem,
                                val holder: FollowViewHolder,
                                val bean: NotificationBean,
                                val listener: NotificationListener) : View.OnClickListener {
        override fun onClick(v: View) {
            NotificationEventReporter.reportItemClick(bean)
            listener.onItemClick(null, null, item.link)
        }
    }
}
