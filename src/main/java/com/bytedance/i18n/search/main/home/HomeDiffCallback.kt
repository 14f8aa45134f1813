/*
 * Tells the list diff on the search home page which rows are the same entry and when a row must be
 * rebound, reading rows from currentList and newList of the base class. The history block, trends
 * header, trends footer and guess block each appear at most once in the list built by
 * HomeViewModel. Two rows of one of these types therefore count as the same entry, and any change
 * to them is reported as changed contents. Hot word rows are matched by the id of their data.
 */
package com.bytedance.i18n.search.main.home

import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase
import com.bytedance.i18n.search.model.GuessSearchResponse
import com.bytedance.i18n.search.model.GuessSearchResult
import com.bytedance.i18n.search.model.HistoryWordsItem
import com.bytedance.i18n.search.model.HotWordItem
import com.bytedance.i18n.search.model.TrendsFooterItem
import com.bytedance.i18n.search.model.TrendsHeaderItem

class HomeDiffCallback : DiffCallbackBase<GuessSearchResponse>() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = currentList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            oldItem is HistoryWordsItem && newItem is HistoryWordsItem -> true
            // A hot word that keeps its id but moves or changes is treated as the same row, so it
            // is rebound or moved rather than removed and inserted.
            oldItem is HotWordItem && newItem is HotWordItem -> oldItem.data.id == newItem.data.id
            oldItem is TrendsHeaderItem && newItem is TrendsHeaderItem -> true
            oldItem is TrendsFooterItem && newItem is TrendsFooterItem -> true
            oldItem is GuessSearchResult && newItem is GuessSearchResult -> true
            else -> false
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = currentList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            // Only the size and the first entry are compared. With old [a, b, c] and new [a, c,
            // b], the block counts as unchanged. With new [d, a, b, c], both checks differ.
            // first() throws on an empty list; buildItems only adds a history item whose data is
            // non-empty.
            oldItem is HistoryWordsItem && newItem is HistoryWordsItem -> {
                //  只有历史数量改变或者第一个条目改变才能全量刷新
                oldItem.data.size == newItem.data.size &&
                    oldItem.data.first() == newItem.data.first()
            }
            oldItem is HotWordItem && newItem is HotWordItem -> {
                //  只有热搜下标改变或者text改变或者封面改变才能全量刷新
                oldItem.data.index == newItem.data.index &&
                    oldItem.data.text == newItem.data.text &&
                    oldItem.data.image == newItem.data.image
            }
            // Header and footer carry no data to compare, so once matched they are never rebound.
            oldItem is TrendsHeaderItem && newItem is TrendsHeaderItem -> {
                true
            }
            oldItem is TrendsFooterItem && newItem is TrendsFooterItem -> {
                true
            }
            oldItem is GuessSearchResult && newItem is GuessSearchResult -> {
                // The word lists are compared with equals, and null data on both sides counts as
                // equal.
                oldItem.data?.words == newItem.data?.words
            }
            else -> false
        }
    }
}
