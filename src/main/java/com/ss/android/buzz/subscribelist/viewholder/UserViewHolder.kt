/*
 * Row holder for one user in the subscribe list. bind fills the avatar, name, author badge and
 * description from a SubscribeUserInfo, and attaches a follow presenter when the follow view's
 * context is a LifecycleOwner. It also wires debounced clicks that open the user's profile and
 * sends a show event. The follow presenter is the holder's only state: bind first calls unbind to
 * release any previous presenter, and the adapter calls unbind on recycle or releaseAll. Both
 * click listeners build tracking params from the shared SubscribeItemInfo before navigating.
 */
package com.ss.android.buzz.subscribelist.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.RichSpanUtils
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.buzz.listitemview.ListItemView
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.subscribelist.BuzzSubscribeListFragmentAlias
import com.ss.android.buzz.subscribelist.ProfileNavigator
import com.ss.android.buzz.subscribelist.model.SubscribeUserInfo
import com.ss.android.buzz.subscribelist.item.SubscribeItemInfo
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.follow.view.base.RelationTypes
import com.ss.android.follow.view.base.presenter.FollowPresenter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.nameicon.NameIconView2
import world.social.group.video.share.R

class UserViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseViewHolder(
    inflater.inflate(
        R.layout.profile_buzz_subscribe_list_dataitem_v2,
        parent,
        false
    )
) {
    /**
     * Set only when bind created a follow presenter; it is null otherwise and after unbind.
     */
    private var followHandle: FollowPresenter? = null
    fun unbind() {
        followHandle?.release()
        followHandle = null
    }

    fun bind(item: UserItem, presenter: SubscribeItemInfo) {
        // Releases the presenter from an earlier bind, so a reused holder never keeps two
        // presenters bound.
        unbind()
        val userInfo = item.userModel

        itemView.findViewById<ListItemView>(R.id.list_item).avatarView?.let { it ->
            it.setAvatar(
                userInfo.iconUrl,
                "profile",
                "profile_subscribe_list",
                R.drawable.nl
            )

            it.setOnClickListener(AvatarClickListener(AvatarClickListener.MIN_CLICK_INTERVAL, userInfo, presenter))
        }

        val nameIconView = itemView.findViewById<ListItemView>(R.id.list_item).nameIconView
        nameIconView.setName(userInfo.name ?: "")
        (nameIconView as NameIconView2).setAuthorIcon(
            RichSpanUtils.parseUserAuthorInfo(userInfo.userAuthInfo)?.authType,
            RichSpanUtils.parseUserAuthorInfo(userInfo.userAuthInfo)?.creatorType
        )

        // Prefers a non-empty validAuthorInfo. An empty string or a null parse result both fall
        // back to description, so "" becomes userInfo.description.
        val newSubTitle = RichSpanUtils.parseUserAuthorInfo(userInfo.userAuthInfo)?.validAuthorInfo?.let { subtitle ->
            if (subtitle.isNotEmpty()) {
                subtitle
            } else {
                userInfo.description
            }
        } ?: userInfo.description

        itemView.findViewById<ListItemView>(R.id.list_item).setDescription(newSubTitle)

        itemView.findViewById<ListItemView>(R.id.list_item).followCozyView?.let {
            // Without a LifecycleOwner context no presenter is created and followHandle stays
            // null, so the follow view is not bound.
            if (it.context is LifecycleOwner) {
                ClassRegistry.require(FollowManager::class.java, 245, 2).createFollowPresenter(it, it.context as LifecycleOwner, EventParamHelper(presenter.statisticsParams, BuzzSubscribeListFragmentAlias::class.java.name))
                    .apply {
                        prepare()
                        // isFollowing and isFollowed are compared with 1L, so any other value,
                        // including null, counts as false.
                        FollowModel(
                            userInfo.isFollowing == 1L,
                            userInfo.userId ?: 0L,
                            userInfo.name ?: ""
                        ).apply {
                            updateFollowed(userInfo.isFollowed == 1L)
                            updateRelationType(RelationTypes.nameOf(userInfo.relationType))
                        }.also { model ->
                            this.bindModel(model)
                        }
                        // Stored so that unbind can release this presenter later.
                        this@UserViewHolder.followHandle = this
                    }
            }
        }

        // Row clicks and avatar clicks both open the profile; only the avatar listener also sets
        // enter_from.
        itemView.setOnClickListener(ItemClickListener(presenter, userInfo, ItemClickListener.MIN_CLICK_INTERVAL))
        // A null userId becomes the text "null" through toString. A null userFans is sent as 0,
        // and a null userAuthInfo as homepage.
        sendEvent(
            ProfileEventLog.FollowNotificationPeopleListUserShowEvent(
                presenter.timestamp.toString(),
                userInfo.userId.toString(),
                RelationTypes.nameOf(userInfo.relationType),
                userInfo.userFans ?: 0L,
                presenter.userAuthInfo ?: "homepage"
            )
        )
    }

    /**
     * Opens the tapped user's profile at most once per clickInterval. presenter.isFollowed true
     * selects the followers-list values, while false or null selects the following-list ones.
     */
    class AvatarClickListener(
        clickInterval: Long,
        private val userModel: SubscribeUserInfo,
        private val presenter: SubscribeItemInfo
    ) : DebouncedClickListener(clickInterval) {
        companion object {
            const val MIN_CLICK_INTERVAL = 1_000L
        }

        override fun onDebouncedClick(view: View?) {
            val eventParams = EventParamHelper(presenter.statisticsParams, BuzzSubscribeListFragmentAlias::class.java.name).apply {
                put("enter_profile_click_by", if (presenter.isFollowed == true) "homepage_followers_list" else "homepage_following_list")
                put("enter_from", if (presenter.isFollowed == true) "click_follower_page" else "click_following_page")
            }

            ProfileNavigator.openProfile(userModel, eventParams)
        }
    }

    /**
     * Navigates the same way as AvatarClickListener but sets only enter_profile_click_by. Here the
     * interval is the last constructor argument.
     */
    class ItemClickListener(private val presenter: SubscribeItemInfo, private val userModel: SubscribeUserInfo, clickInterval: Long) : DebouncedClickListener(clickInterval) {
        companion object {
            const val MIN_CLICK_INTERVAL = 1_000L
        }

        override fun onDebouncedClick(view: View?) {
            val eventParams = EventParamHelper(presenter.statisticsParams, BuzzSubscribeListFragmentAlias::class.java.name).apply {
                put("enter_profile_click_by", if (presenter.isFollowed == true) "homepage_followers_list" else "homepage_following_list")
            }
            ProfileNavigator.openProfile(userModel, eventParams)
        }
    }
}
