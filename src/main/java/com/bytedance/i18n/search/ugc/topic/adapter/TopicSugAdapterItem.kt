package com.bytedance.i18n.search.ugc.topic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.search.base.adapter.SearchItemBinder
import com.bytedance.i18n.search.main.sug.SugImpressionParams
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.ugc.topic.model.TopicListItem.TopicForumItem
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * Shows the topics suggested for the typed text in the topic picker, each as a topic row at its
 * rank: showSugWord runs when a row is bound, clickSugWord when it is tapped.
 */
class TopicSugAdapterItem(
    private val statisticParam: EventParamHelper,
    private val sugPresenter: SugImpressionParams?,
    private val showSugWord: (forum: BuzzSearchForumSugItem) -> Unit,
    private val clickSugWord: (forum: BuzzSearchForumSugItem, isOnSug: Boolean, rank: Int?) -> Unit
) : SearchItemBinder<BuzzSearchForumSugItem, LatestTopicViewHolder>(BuzzSearchForumSugItem::class.java) {

    override fun areItemsTheSame(oldItem: BuzzSearchForumSugItem, newItem: BuzzSearchForumSugItem): Boolean =
        oldItem.topic?.id == newItem.topic?.id

    override fun createViewHolder(parent: ViewGroup): LatestTopicViewHolder =
        LatestTopicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.search_buzz_latest_trend_item, parent, false))

    override fun bindViewHolder(model: BuzzSearchForumSugItem, viewHolder: LatestTopicViewHolder) {
        viewHolder.bind(
            TopicForumItem(model, model.rank),
            EventParamHelper(statisticParam, TopicSugAdapterItem::class.java.name),
            sugPresenter,
            showSugWord,
            clickSugWord
        )
    }
}
