/*
 * Binds a recommended-users card into the notification list. The layout comes from the
 * RecommendLayoutProvider registered in ClassRegistry. On bind, impression and rank values go into
 * the shared EventParamHelper. The card's top margin is set from whether any users exist, and the
 * data is then handed to RecommendUserView.bind.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.business.recommend.card.DeleteCallback
import com.bytedance.i18n.business.recommend.card.RecommendLayoutProvider
import com.bytedance.i18n.business.recommend.card.RecommendUserView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.notification.entity.RecommendCardItem
import com.ss.android.notification.entity.RecommendCardModel
import me.drakeet.multitype.ItemViewBinder

class RecommendUserBinder(private val eventParamHelper: EventParamHelper) :
    ItemViewBinder<RecommendCardItem, RecommendUserViewHolder>() {

    /**
     * Converted once to pixels when the binder is created, then reused for every bind.
     */
    private val topMargin = 8.dpToPx().toInt()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecommendUserViewHolder {
        val view = inflater.inflate(
            ClassRegistry.require(RecommendLayoutProvider::class.java, 240, 2).layoutRes,
            parent,
            false
        )
        return RecommendUserViewHolder(view, eventParamHelper)
    }

    /**
     * false sets the top margin to 0. Views whose params are not MarginLayoutParams
     * are skipped.
     */
    private fun View.setTopMargin(isTopMargin: Boolean) {
        val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.let {
            it.topMargin = if (isTopMargin) topMargin else 0
        }
    }

    override fun onBindViewHolder(viewHolder: RecommendUserViewHolder, data: RecommendCardItem) {
        val model: RecommendCardModel? = data.model
        if (model == null) {
            return
        }
        // Binding does nothing if the provided layout's root is not a RecommendUserView.
        val recommendView = viewHolder.v as? RecommendUserView ?: return

        // One EventParamHelper instance is shared by this binder and every holder it creates, so
        // each bind overwrites impr_id. client_rank is written only for a non-null rank, so a null
        // rank leaves the previous item's value in place.
        eventParamHelper.put("impr_id", model.imprId)
        data.rank?.let {
            eventParamHelper.put("client_rank", it)
        }

        val users = model.followRecommendUsers
        // A null or empty user list gives a top margin of 0, and any users give the 8dp margin.
        viewHolder.v.setTopMargin(!(users.isNullOrEmpty()))
        recommendView.bind(
            model = model.followRecommendUsers,
            previousGid = 0,
            trackLogGid = 0,
            eventParamHelper = eventParamHelper,
            deleteClickCallback = object : DeleteCallback {
                // Delete requests from the card are ignored here; showClose is false as well.
                override fun onDelete() {
                }
            },
            title = model.title,
            showAuthCard = model.showAuthCard,
            showClose = false,
            isMultiLine = false,
            rightActionButton = true
        )
    }
}
