/*
 * Shows a trend as its rank and text on a one-line row. A tap searches that text, and the click
 * position is read from helper when the tap happens.
 */
package com.bytedance.i18n.search.main.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.search.model.TrendsDataItem
import com.bytedance.i18n.search.model.WordSelectParam
import com.bytedance.i18n.search.search.model.SearchActionSource
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * A trend of the trending block with its rank; a tap searches it. helper carries the positions
 * that the trends events report.
 */
class BuzzSearchTrendsDataItemBinder(
    private val helper: EventParamHelper,
    private val onWordClicked: (WordSelectParam) -> Unit
) : ItemViewBinder<TrendsDataItem, HotWordViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HotWordViewHolder =
        HotWordViewHolder.create(parent)

    override fun onBindViewHolder(holder: HotWordViewHolder, item: TrendsDataItem) {
        val text = item.data.text
        // The string resource places the trend's index and its text in the rank format.
        holder.textView.text = holder.textView.context.getString(R.string.search_home_word_rank, item.data.index, text)
        holder.textView.setOnClickListener {
            // The position is looked up at tap time, so a change to helper after binding still
            // applies; when the key is missing it falls back to "trending".
            onWordClicked(WordSelectParam(text, helper.getString("helo_trends_click_position") ?: "trending", SearchActionSource.MODEL_WORD))
        }
    }
}
