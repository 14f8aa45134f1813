/*
 * Binds each TopicItem to a BuzzTopicPickListDataItemView wrapped in a TopicViewHolder. The holder
 * gets the item, an event helper, the impression params and both callbacks. The diff callbacks
 * treat two rows as one topic when their topic ids match, and redraw a row when its selection
 * flips.
 */
package com.bytedance.i18n.search.ugc.topic.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.base.adapter.SearchItemBinder
import com.bytedance.i18n.search.main.result.topic.adapter.TopicViewHolder
import com.bytedance.i18n.search.main.result.topic.view.BuzzTopicPickListDataItemView
import com.bytedance.i18n.search.main.sug.SugImpressionParams
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.ugc.topic.model.TopicListItem.TopicItem
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Shows the topics that the topic picker found for the typed text, each as a topic row:
 * showSugWord runs when a row turns visible, clickSugWord when it is tapped.
 */
class TopicSugAdapterItem(
    private val statisticParam: EventParamHelper,
    private val sugPresenter: SugImpressionParams?,
    private val showSugWord: (forum: BuzzSearchForumSugItem) -> Unit,
    private val clickSugWord: (forum: BuzzSearchForumSugItem, isOnSug: Boolean, rank: Int?) -> Unit
) : SearchItemBinder<TopicItem, TopicViewHolder>(TopicItem::class.java) {

    /**
     * Two items whose topic is null both give a null id and so count as the same row.
     */
    override fun areItemsTheSame(oldItem: TopicItem, newItem: TopicItem): Boolean =
        oldItem.topic.topic?.id == newItem.topic.topic?.id

    /**
     * Other topic fields are not compared, so a change in, say, the title alone does not rebind a
     * row whose id and selection stay the same.
     */
    override fun areContentsTheSame(oldItem: TopicItem, newItem: TopicItem): Boolean =
        areItemsTheSame(oldItem, newItem) && oldItem.selected == newItem.selected

    override fun createViewHolder(parent: ViewGroup): TopicViewHolder =
        TopicViewHolder(BuzzTopicPickListDataItemView(parent.context).apply {
            // The view is built in code rather than inflated under the parent, so its full-width,
            // wrap-height layout params are set here.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun bindViewHolder(model: TopicItem, viewHolder: TopicViewHolder) {
        // A new EventParamHelper is built on each bind, chained to statisticParam and tagged with
        // this class's name.
        viewHolder.bindTopic(
            model,
            EventParamHelper(statisticParam, TopicSugAdapterItem::class.java.name),
            sugPresenter,
            showSugWord,
            clickSugWord
        )
    }
}
