/*
 * Renders the guessed words of a GuessSearchResult as rows in one vertical list. Each bind
 * rebuilds that list from the item's words. Each row gets the click callback, the helper and the
 * item's log and page ids. Each row also gets its own index and whether it is the first or the
 * last.
 */
package com.bytedance.i18n.search.main.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.main.home.view.GuessSearchItemView
import com.bytedance.i18n.search.model.GuessSearchResult
import com.bytedance.i18n.search.model.WordSelectParam
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

/** The "you may want to search" block of the search home: one row for each guessed word. */
class BuzzSearchGuessBinder(
    private val helper: EventParamHelper,
    private val onWordClicked: (WordSelectParam) -> Unit,
    private val searchPosition: String?
) : ItemViewBinder<GuessSearchResult, BuzzSearchGuessBinder.ViewHolder>() {

    /**
     * One LinearLayout holds every row of the block; its children are replaced on each bind.
     */
    class ViewHolder(val list: LinearLayout) : RecyclerView.ViewHolder(list)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            /**
             * The list fills the width and grows with its rows.
             */
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ViewHolder, item: GuessSearchResult) {
        // The holder may be reused for another item, so the rows of the earlier bind are dropped
        // first.
        holder.list.removeAllViews()
        // A missing data block or word list gives no rows.
        val words = item.data?.words.orEmpty()
        words.forEachIndexed { index, word ->
            val row = GuessSearchItemView(holder.list.context)
            holder.list.addView(row)
            // The last row has index words.lastIndex: with three words, index 2 is last and index
            // 0 is first.
            row.bindGuessSearchItem(word, helper, onWordClicked, index == words.lastIndex, index == 0,
                index, item.logId, searchPosition, item.pageId)
        }
    }
}
