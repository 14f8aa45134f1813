/*
 * Binds each RelatedTopicItem to a RelatedItemView in a RelatedItemViewHolder. Every bind also
 * dispatches a show event that carries the topic id.
 */
package com.bytedance.i18n.business.trends.related

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.business.trends.related.model.RelatedTopicItem
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

class RelatedAdapter(val eventParamHelper: EventParamHelper) : ItemViewBinder<RelatedTopicItem, RelatedItemViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RelatedItemViewHolder {
        val relatedItemView = RelatedItemView(inflater.context)
        return RelatedItemViewHolder(relatedItemView, inflater.context)
    }

    override fun onBindViewHolder(holder: RelatedItemViewHolder, item: RelatedTopicItem) {
        // The holder's current layoutPosition is passed with the item's selection flag, so the row
        // is redrawn from both on every bind.
        holder.bind(item.buzzTopic, holder.layoutPosition, item.isSelected, eventParamHelper)
        // Sent on each bind, so a row bound again after scrolling back into view reports another
        // show.
        AsyncEventDispatcher.dispatch(RelatedTopicShowEvent(eventParamHelper, item.buzzTopic.id))
    }
}
