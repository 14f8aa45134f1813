/*
 * Binds follow-type notification rows, each showing a user whose follow control is driven by a
 * presenter from the injected factory. Binding reports an item show, fills the row through the
 * holder, then builds a FollowModel from the bean's user and attaches it with the factory. Bound
 * holders are tracked in a set. The adapter's recycle callback removes one holder and unbinds its
 * follow state, while recycleHolders unbinds every tracked holder at once.
 */
package com.ss.android.buzz.notification.base.ui.binder

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.notification.base.ui.holder.FollowViewHolder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.follow.view.base.FollowTypeMapper
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.notification.entity.NotificationContentItem
import com.ss.android.notification.listener.NotificationListener
import me.drakeet.multitype.ItemViewBinder

/**
 * 互动活动列表中的关注item
 */
class NotificationItemBinder2(private val eventListener : NotificationListener, private val followPresenterFactory: (FollowCozyView) -> FollowContract.FollowPresenter?) : ItemViewBinder<NotificationContentItem, FollowViewHolder>() {

    /**
     * Being a set, rebinding the same holder adds no duplicate. Only removeHolder drops entries;
     * recycleHolders leaves the set as it is.
     */
    private val holders = mutableSetOf<FollowViewHolder>()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FollowViewHolder = createHolder(inflater, parent)

    override fun onBindViewHolder(holder: FollowViewHolder, item: NotificationContentItem) = bindCollectionItem(holder, item)

    override fun onViewRecycled(holder: FollowViewHolder) {
        removeHolder(holder)
    }

    fun recycleHolders() {
        holders.forEach {
            it.unbindFollow()
        }
    }

    fun removeHolder(holder: FollowViewHolder) {
        holders.remove(holder)
        holder.unbindFollow()
    }

    fun createHolder(inflater: LayoutInflater, parent: ViewGroup): FollowViewHolder {
        return FollowViewHolder(inflater, parent)
    }

    fun bindCollectionItem(holder: FollowViewHolder, item: NotificationContentItem) {
        // A show is reported on every bind, so a row that scrolls back into view is reported
        // again.
        holders.add(holder)
        NotificationEventReporter.reportItemShow(item.bean)
        holder.bind(item.bean, eventListener)
        val user = item.bean.user
        var followModel: FollowModel? = null
        // The follow model is built only when the name, user id and isFollowing are all non-null;
        // otherwise bindFollow is skipped for this bind. The name goes through Html.fromHtml, so
        // "<b>x</b>" becomes plain "x".
        user?.name?.let { author ->
            user.userId?.let { userId ->
                user.isFollowing?.let { isFollowing ->
                    followModel = FollowModel(isFollowing, userId, Html.fromHtml(author).toString())
                    // A null isFollowed counts as not followed.
                    followModel?.setFollowed(item.bean.isFollowed == true)
                    followModel?.setFollowType(FollowTypeMapper.map(user.followType))
                }
            }
        }
        followModel?.let { followModel ->
            holder.bindFollow(followPresenterFactory, followModel)
        }
    }

}
