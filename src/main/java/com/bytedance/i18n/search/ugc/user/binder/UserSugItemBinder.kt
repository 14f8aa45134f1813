package com.bytedance.i18n.search.ugc.user.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.search.base.adapter.SearchItemBinder
import com.bytedance.i18n.search.main.sug.SugImpressionParams
import com.bytedance.i18n.search.main.sug.adapter.BuzzSearchUserSugViewHolder
import com.bytedance.i18n.search.model.BuzzSearchUserSugItem
import com.bytedance.i18n.search.ugc.user.model.UserResultItem
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * Shows the users that the UGC user search found, as the search box's user suggestion rows:
 * showSugUser runs when a row is bound, clickSugUser when it is tapped (which picks the user).
 */
class UserSugItemBinder(
    private val eventParamHelper: EventParamHelper,
    private val sugPresenter: SugImpressionParams,
    private val showSugUser: (BuzzSearchUserSugItem, EventParamHelper) -> Unit,
    private val clickSugUser: (BuzzSearchUserSugItem) -> Unit
) : SearchItemBinder<UserResultItem.UserSearchItem, BuzzSearchUserSugViewHolder>(UserResultItem.UserSearchItem::class.java) {

    override fun areItemsSame(oldItem: UserResultItem.UserSearchItem, newItem: UserResultItem.UserSearchItem): Boolean =
        oldItem.item.user?.userId == newItem.item.user?.userId

    override fun createViewHolder(parent: ViewGroup): BuzzSearchUserSugViewHolder =
        BuzzSearchUserSugViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.search_buzz_search_user_sug_v3, parent, false))

    override fun bindViewHolder(model: UserResultItem.UserSearchItem, viewHolder: BuzzSearchUserSugViewHolder) {
        val helper = EventParamHelper(eventParamHelper, UserSugItemBinder::class.java.name)
        viewHolder.bindData(helper, model.item, sugPresenter) {}
        // A tap picks the user rather than opening their profile.
        viewHolder.rootView.setOnClickListener { clickSugUser(model.item) }
        showSugUser(model.item, helper)
    }
}
