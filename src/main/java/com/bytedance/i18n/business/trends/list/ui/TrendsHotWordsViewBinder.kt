package com.bytedance.i18n.business.trends.list.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.business.trends.list.TrendsListViewModel
import com.bytedance.i18n.business.trends.list.store.TrendsListStore
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

/**
 * Binds the hot words of the trends list entered from position. A tapped word is kept as the
 * pending one, so that the list can offer its widget once the user comes back.
 */
class TrendsHotWordsViewBinder(
    private val viewModel: TrendsListViewModel,
    private val eventParamHelper: EventParamHelper,
    private val listStore: TrendsListStore,
    private val position: String
) : ItemViewBinder<BuzzHotWordsData, TrendsHotWordsViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TrendsHotWordsViewHolder =
        TrendsHotWordsViewHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: TrendsHotWordsViewHolder, item: BuzzHotWordsData) {
        eventParamHelper.putSingleParam("helo_trends_click_position", position)
        holder.bind(item, listStore, eventParamHelper) {
            item.id?.let { viewModel.setPendingPosition(it) }
        }
    }
}
