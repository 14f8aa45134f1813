/*
 * Connects TopicSecondaryPageUserItemModel rows to ContributorViewHolder in a multitype list,
 * passing the same event params and page listener to every bind. A detach from the window pauses
 * the row's highlight, and recycling releases its follow presenter. Payload binds can refresh
 * single parts of a row instead of the whole item.
 */
package com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage.contributor

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage.TopicSecondaryPageListener
import com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage.TopicSecondaryPageUserItemModel
import com.bytedance.i18n.business.topic.uicommon.view.topiclistitemview.TopicListItemView
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

class TopicContributorItemBinder(
    private val eventParamHelper: EventParamHelper,
    private val listener: TopicSecondaryPageListener
) : ItemViewBinder<TopicSecondaryPageUserItemModel, ContributorViewHolder>() {
    override fun onViewDetachedFromWindow(holder: ContributorViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Pausing stops the highlight while the row is detached.
        holder.pauseAnimation()
    }

    override fun onViewRecycled(holder: ContributorViewHolder) {
        super.onViewRecycled(holder)
        holder.releaseFollow()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ContributorViewHolder {
        return ContributorViewHolder(TopicListItemView(inflater.context))
    }

    override fun onBindViewHolder(holder: ContributorViewHolder, item: TopicSecondaryPageUserItemModel) {
        holder.bindItem(item, eventParamHelper, listener)
    }

    override fun onBindViewHolder(
        holder: ContributorViewHolder,
        item: TopicSecondaryPageUserItemModel,
        payloads: List<Any>
    ) {
        // An empty payload list runs the full bind. Only the first payload is read, and only when
        // it is a List; any other shape leaves the row unchanged. For example, [[0, 2]] rebinds
        // the avatar and then the statistic, while [[0, 7]] binds the avatar, then does a full
        // bind and stops.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            // payload codes: 0 avatar, 1 name, 2 statistic, 3 verified; anything else rebinds the whole item
            (CollectionUtils.safeGet(payloads, 0) as? List<*>)?.forEach {
                when (it) {
                    0 -> holder.bindAvatar(item.user)
                    1 -> holder.bindName(item.user)
                    2 -> holder.bindStatistic(item.user)
                    3 -> holder.bindVerified(item.user)
                    else -> {
                        onBindViewHolder(holder, item)
                        return
                    }
                }
            }
        }
    }
}
