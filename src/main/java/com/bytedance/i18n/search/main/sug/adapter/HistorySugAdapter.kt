/*
 * Binds search history suggestion items to SearchHistorySugViewHolder rows inflated from the
 * history sug layout. Besides the impression params and event params, each row gets two callbacks:
 * wordSelect, which takes a SearchParam, and wordFilling, which takes a String. For diffing, rows
 * are matched by word id and word text, and their contents are compared with equals.
 */
package com.bytedance.i18n.search.main.sug.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.search.main.sug.SugImpressionParams
import com.bytedance.i18n.search.main.sug.SugViewModel
import com.bytedance.i18n.search.model.SearchHistoryItem
import com.bytedance.i18n.search.model.SearchParam
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class HistorySugAdapter(
    viewModel: SugViewModel,
    val impressionProvider: SugImpressionParams,
    val eventParamHelper: EventParamHelper,
    val wordSelect: (SearchParam) -> Unit,
    val wordFilling: (String) -> Unit
) : BaseSugAdapter<SearchHistoryItem, SearchHistorySugViewHolder>(viewModel, SearchHistoryItem::class.java) {

    override fun onCreateViewHolder(parent: ViewGroup): SearchHistorySugViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.search_buzz_search_history_sug_v2, parent, false)
        return SearchHistorySugViewHolder(view)
    }

    override fun areContentsTheSame(oldItem: SearchHistoryItem, newItem: SearchHistoryItem): Boolean {
        return oldItem == newItem
    }

    /**
     * super runs first to attach the shared draw-timing hook. The helper handed to the row is a
     * new child of the adapter's EventParamHelper, tagged with this class name.
     */
    override fun onBindViewHolder(model: SearchHistoryItem, viewHolder: SearchHistorySugViewHolder) {
        super.onBindViewHolder(model, viewHolder)
        viewHolder.bind(model, EventParamHelper(eventParamHelper, HistorySugAdapter::class.java.name), impressionProvider, wordSelect, wordFilling)
    }

    /**
     * Both the word id and the word must match, so the same id with different text counts as a
     * different item.
     */
    override fun areItemsTheSame(oldItem: SearchHistoryItem, newItem: SearchHistoryItem): Boolean {
        return oldItem.wordId == newItem.wordId && oldItem.word == newItem.word
    }
}
