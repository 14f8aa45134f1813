/*
 * Renders one interacting user: an avatar, an HTML-decoded name and, when the host context is a
 * LifecycleOwner, a follow button driven by a presenter from FollowManager. bind stores that
 * presenter in followPresenter so that release can unbind it when the row is recycled. Tapping the
 * row opens the user's profile, with clicks debounced, using the callback's statistics tagged with
 * the fragment class name.
 */
package com.ss.android.buzz.notificationinteract.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.buzz.listitemview.ListItemView
import com.ss.android.buzz.notificationinteract.BuzzNotificationInteractFragment
import com.ss.android.buzz.notificationinteract.model.InteractNotification
import com.ss.android.buzz.notificationinteract.presenter.InteractionCallback
import com.ss.android.buzz.notificationinteract.viewmodel.navigateToUserProfile
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

/*
* 定义一个ViewHolder用于创建ItemView对应的cache
* */
class InteractUserViewHolder(inflater: LayoutInflater, parent: ViewGroup) : InteractViewHolder(
    inflater.inflate(R.layout.notification_buzz_interact_users_item_dataview_v3, parent, false)
) {

    /**
     * Holds the presenter from the most recent bind that built a follow button, and is null until
     * then.
     */
    var followPresenter: FollowContract.FollowPresenter? = null

    fun release() {
        followPresenter?.unbind()
    }

    fun bind(item: InteractUserItem, presenter: InteractionCallback) {
        // Rows whose user is null are skipped; InteractDataMerger already drops notifications that
        // have no user.
        val user = item.user ?: return
        itemView.findViewById<ListItemView>(R.id.list_item).apply {
            avatarView?.let {
                it.bindData(
                    user.avatarUrl,
                    "notification",
                    "notification_interact",
                    R.drawable.nl
                )
            }
            // Html.fromHtml decodes markup and entities in the screen name; a null name shows as
            // empty.
            nameIconView.setName(Html.fromHtml(user.screenName ?: ""))
            val statisticInfo = EventParamHelper(
                presenter.statisticInfo, BuzzNotificationInteractFragment::class.java.name
            )
            // follow_source is added only to the follow button's parameters, not to the ones
            // FollowClickListener builds for profile clicks.
            statisticInfo.put("follow_source", "notification_more_aggr")
            followCozyView?.run {
                // The presenter needs a LifecycleOwner, so no follow button presenter is created
                // outside such a context.
                if (context is LifecycleOwner) {
                    val followButtonPresenter = ClassRegistry.require(FollowManager::class.java, 245, 2)
                        .createPresenterForFollowButton(
                            this,
                            context as LifecycleOwner,
                            statisticInfo,
                            true
                        )
                    followButtonPresenter.initialize()
                    // Missing fields fall back to not followed, user id 0 and an empty name; the
                    // name is turned into plain text here.
                    val model = FollowModel(
                        user.hasFollowed ?: false,
                        user.userId ?: 0L,
                        Html.fromHtml(user.screenName ?: "").toString()
                    )
                    // 自己的账号不显示关注按钮
                    followButtonPresenter.configVisibility(
                        if (AccountUtils.account.isSelf(user.userId ?: 0L)) View.GONE else View.VISIBLE
                    )
                    followButtonPresenter.bindModel(model)
                    // Kept so that release can unbind it when the row is recycled.
                    followPresenter = followButtonPresenter
                }
            }
        }
        // Clicks are debounced with a 1000 ms window.
        itemView.setOnClickListener(FollowClickListener(user, presenter, 1000))
    }

    /**
     * Despite its name, this listener only navigates to the user's profile and does not follow
     * anyone.
     */
    internal class FollowClickListener(
        private val user: InteractNotification.UserInfo,
        private val presenter: InteractionCallback,
        ms: Long
    ) : DebouncedClickListener(ms) {
        override fun onDebouncedClick(v: View) {
            val statisticInfo = EventParamHelper(
                presenter.statisticInfo, BuzzNotificationInteractFragment::class.java.name
            )
            user.navigateToUserProfile(statisticInfo)
        }
    }
}
