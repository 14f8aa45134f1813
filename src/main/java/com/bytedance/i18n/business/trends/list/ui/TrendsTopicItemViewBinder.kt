/*
 * Lets the topic items of the trends list reuse the hot word row. It unwraps each item's
 * BuzzHotWordsData and binds it with the shared row holder.
 */
package com.bytedance.i18n.business.trends.list.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.business.trends.list.store.TrendsListStore
import com.bytedance.i18n.business.trends.model.TrendsTopicItem
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

/** Binds the topic items of the trends list as hot word rows. */
class TrendsTopicItemViewBinder(private val listStore: TrendsListStore) :
    ItemViewBinder<TrendsTopicItem, TrendsHotWordsViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TrendsHotWordsViewHolder =
        TrendsHotWordsViewHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: TrendsHotWordsViewHolder, item: TrendsTopicItem) {
        // Each bind passes a new, empty EventParamHelper, so the show and click events carry no
        // page params. The tap does nothing beyond the row's own link and events.
        holder.bind(item.topic, listStore, EventParamHelper()) {}
    }
}
