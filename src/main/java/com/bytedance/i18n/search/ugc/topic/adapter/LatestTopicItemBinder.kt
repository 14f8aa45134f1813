/*
 * Adapts topic suggestion rows for a search list by inflating the latest-trend item layout into a
 * LatestTopicViewHolder. It forwards the impression helper and the show and click callbacks
 * supplied at construction.
 */
package com.bytedance.i18n.search.ugc.topic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.search.base.adapter.SearchItemBinder
import com.bytedance.i18n.search.main.sug.SugImpressionParams
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.ugc.topic.model.TopicListItem.TopicForumItem
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class LatestTopicItemBinder(
    private val eventParamHelper: EventParamHelper,
    private val sugHelper: SugImpressionParams?,
    private val onShowSugTopic: (forum: BuzzSearchForumSugItem) -> Unit,
    private val onClickTopic: (forum: BuzzSearchForumSugItem, isOnSug: Boolean, rank: Int?) -> Unit
) : SearchItemBinder<TopicForumItem, LatestTopicViewHolder>(TopicForumItem::class.java) {

    override fun areContentsTheSame(
        oldItem: TopicForumItem,
        newItem: TopicForumItem
    ): Boolean = oldItem == newItem

    /**
     * Identity needs equal ids and equal non-null names: if the old name is null the safe call
     * yields null, which is not true, so two items with the same id and null names count as
     * different rows.
     */
    override fun areItemsTheSame(
        oldItem: TopicForumItem,
        newItem: TopicForumItem
    ): Boolean = oldItem.topic.topic?.id == newItem.topic.topic?.id && oldItem.topic.topic?.name?.equals(newItem.topic.topic?.name) == true

    override fun bindViewHolder(model: TopicForumItem, viewHolder: LatestTopicViewHolder) {
        // Each bind wraps the shared event helper in a new one tagged with TopicSugAdapterItem's
        // class name.
        viewHolder.bind(model, EventParamHelper(eventParamHelper, TopicSugAdapterItem::class.java.name), sugHelper, onShowSugTopic, onClickTopic)
    }

    override fun createViewHolder(parent: ViewGroup): LatestTopicViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.search_buzz_latest_trend_item, parent, false)
        return LatestTopicViewHolder(view)
    }
}
