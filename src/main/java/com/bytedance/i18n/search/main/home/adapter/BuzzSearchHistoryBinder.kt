/*
 * Binds a HistoryWordsItem to one SearchHistoryView, which is given the words' texts, a tap action
 * and a "view more" action. The binder keeps one expanded flag. Once "view more" is tapped, that
 * flag stops later binds from collapsing the list again.
 */
package com.bytedance.i18n.search.main.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.search.main.home.view.SearchHistoryView
import com.bytedance.i18n.search.model.HistoryWordsItem
import com.bytedance.i18n.search.model.WordSelectParam
import com.bytedance.i18n.search.search.model.SearchActionSource
import me.drakeet.multitype.ItemViewBinder

/**
 * The search history block of the search home: the past words as chips, collapsed to a few lines
 * until "view all" is tapped; a tap searches the word from searchPosition.
 */
class BuzzSearchHistoryBinder(
    private val onWordClicked: (WordSelectParam) -> Unit,
    private val searchPosition: String?,
    private val actionDispatcher: ActionDispatcher?
) : ItemViewBinder<HistoryWordsItem, BuzzSearchHistoryBinder.ViewHolder>() {
    /**
     * This flag belongs to the binder, not to a holder. After one tap on "view more", every later
     * bind through this binder shows the full list.
     */
    private var expanded = false

    class ViewHolder(val view: SearchHistoryView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(SearchHistoryView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            /**
             * The view is given the position and dispatcher once, when it is created, so they do
             * not change between binds.
             */
            position = searchPosition
            fragmentActionDispatcher = actionDispatcher
        })

    override fun onBindViewHolder(holder: ViewHolder, item: HistoryWordsItem) {
        val words = item.data.map { it.text }
        // With no searchPosition, a tapped word is reported from "search_history".
        holder.view.setHistoryItemClickAction { _, word ->
            onWordClicked(WordSelectParam(word, searchPosition ?: "search_history", SearchActionSource.SEARCH_SUG))
        }
        holder.view.setViewMoreAction {
            expanded = true
            // The list is redrawn at once without its "view all" entry, and it does not wait for
            // the next bind.
            holder.view.setHistoryItems(words, needViewAll = false)
        }
        // Each bind passes isFirstLoad as true, and it asks for "view all" only while the list has
        // not been expanded.
        holder.view.setHistoryItems(words, needViewAll = !expanded, isFirstLoad = true)
    }
}
