/*
 * Feed binder for the general-search topic card. createViewHolder builds a
 * BuzzGeneralSearchTopicCardView, registers the row delegate for TopicPickListDataItem on its
 * adapter, and wraps the view in a BuzzGeneralSearchTopicCardHolder. bindItem then hands each
 * model to that holder. The constructor's EventParamHelper is shared by every holder and every row
 * click this binder creates.
 */
package com.bytedance.i18n.search.search.main.result.feed.component.card.topic.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.android.feed.card.base.FeedItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawModelNode
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.search.main.result.feed.component.card.topic.model.TopicCardModel
import com.bytedance.i18n.search.search.main.result.feed.component.card.topic.model.TopicPickListDataItem
import com.bytedance.i18n.service.ServiceImpl
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.buzz.service.topic.ITopicService
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceImpl(service = BuzzCardType::class)
class BuzzGeneralSearchTopicCardBinder(val eventParamHelper: EventParamHelper, private val viewModel: SearchViewModel) : FeedItemViewBinder<FeedViewHolder, JigsawModelNode>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): FeedViewHolder {
        return createHolder(inflater, parent)
    }

    override fun bindItem(holder: FeedViewHolder, item: JigsawModelNode) {
        // Both casts throw ClassCastException if the feed pairs this binder with another holder or
        // model type, so holders must come from createHolder.
        bindHolder(holder as BuzzGeneralSearchTopicCardHolder, item as TopicCardModel)
    }

    fun bindHolder(holder: BuzzGeneralSearchTopicCardHolder, item: TopicCardModel) {
        holder.bind(item)
    }

    fun createHolder(inflater: LayoutInflater, parent: ViewGroup): BuzzGeneralSearchTopicCardHolder {
        val view = BuzzGeneralSearchTopicCardView(inflater.context)
        // On a row click, the shared helper gets the click position first, so the open call sees
        // that key. The topic service is looked up again on every click.
        view.adapter.register(TopicPickListDataItem::class.java, TopicItemViewDelegate {
            eventParamHelper.putString("topic_click_position", "search_all")
            ServiceLocator.getService(ITopicService::class.java).openTopic(it, inflater.context, eventParamHelper)
        })
        // Full width, with a height that wraps the rows the card shows.
        view.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        return BuzzGeneralSearchTopicCardHolder(view, eventParamHelper, viewModel)
    }
}
