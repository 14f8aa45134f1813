/*
 * Binds each related-user row to a new TopicListItemView. On bind, the row fills its name, avatar
 * and description from the item's user. It also builds a follow presenter for the row's follow
 * view and keeps it in the holder. onViewRecycled releases that presenter, so every bind owns at
 * most one live presenter per holder. A debounced tap on the whole row opens the user's profile
 * with the binder's event params.
 */
package com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage.related

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage.TopicSecondaryPageUserItemModel
import com.bytedance.i18n.business.topic.uicommon.view.topiclistitemview.TopicListItemView
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.account.AccountLoginHelper2
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.util.ViewClickUtils
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/** A row of the topic's related users: avatar, name, description and follow button; a tap opens the profile. */
class TopicRelatedUserItemBinder(
    private val eventParamHelper: EventParamHelper,
    private val lifecycleOwner: LifecycleOwner
) : ItemViewBinder<TopicSecondaryPageUserItemModel, TopicRelatedUserItemBinder.Holder>() {

    class Holder(val view: TopicListItemView) : RecyclerView.ViewHolder(view) {
        /**
         * The presenter made by the latest bind. It is released when the row is recycled.
         */
        var followPresenter: FollowContract.FollowPresenter? = null
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder =
        Holder(TopicListItemView(inflater.context))

    override fun onViewRecycled(holder: Holder) {
        super.onViewRecycled(holder)
        // Stops the presenter of the recycled row before the holder is bound to another user. It
        // is skipped when no presenter was made.
        holder.followPresenter?.release()
    }

    override fun onBindViewHolder(holder: Holder, item: TopicSecondaryPageUserItemModel) {
        val user = item.user
        val view = holder.view
        view.getNameIconView().setName(user.name)
        view.getAvatarView().loadAvatar(user.avatar?.url, "topic", "topic_related_user_item", R.drawable.nl)
        view.setDescription(user.description)
        // When the view has no follow view, no presenter is created for this bind.
        view.getFollowCozyView()?.let {
            holder.followPresenter = ClassRegistry.require(FollowManager::class.java, 245, 2)
                .createFollowPresenter(it, lifecycleOwner, eventParamHelper, true).apply {
                    // A followStatus of 1 counts as followed, and any other value as not followed.
                    // The last argument says whether the row's user is the current account.
                    bindModel(FollowModel(user.followStatus == 1, user.userId, user.name,
                        ClassRegistry.require(AccountLoginHelper2::class.java, 294, 2).isCurrentUser(user.userId)))
                    // Started after bindModel, so it starts with this user's follow state.
                    start()
                }
        }
        // Set on the whole row view. The debounce keeps quick repeated taps from opening the
        // profile more than once.
        ViewClickUtils.setDebounceClickListener(view) {
            ClassRegistry.require(ProfileService::class.java, 234, 2).openProfile(user.userId, user.avatar?.url, eventParamHelper)
        }
    }
}
