/*
 * Binds the user entries of the user result tab by the user's name. It records each holder that it
 * binds, so that clear can blank their names and forget them. Holders bound after clear are
 * recorded again.
 */
package com.bytedance.i18n.search.main.result.user.binder

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.base.adapter.BaseSearchItemBinder
import com.bytedance.i18n.search.main.result.SearchResultViewModel
import com.bytedance.i18n.search.model.SearchItemModel
import com.ss.android.framework.statistic.params.EventParamHelper

/** Shows the user rows of the user result tab, by the user's name; clear() lets go of the rows it bound. */
class BuzzUserSearchItemEntryBinder(viewModel: SearchResultViewModel, val eventParamHelper: EventParamHelper) :
    BaseSearchItemBinder<SearchItemModel, BuzzUserSearchItemEntryBinder.ViewHolder>(viewModel, SearchItemModel::class.java) {

    class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    /**
     * Each holder appears here at most once, no matter how many times it is rebound.
     */
    private val boundHolders = mutableListOf<ViewHolder>()

    override fun accepts(model: SearchItemModel): Boolean = model.user != null

    override fun areItemsTheSame(oldItem: SearchItemModel, newItem: SearchItemModel): Boolean =
        oldItem.user?.userId == newItem.user?.userId

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(model: SearchItemModel, viewHolder: ViewHolder) {
        viewHolder.name.text = model.user?.name
        // A reused holder is already in the list, so the check keeps repeat binds from adding
        // duplicates.
        if (viewHolder !in boundHolders) boundHolders += viewHolder
    }

    fun clear() {
        // Only holders recorded since the last clear are blanked.
        boundHolders.forEach { it.name.text = null }
        // Emptying the list drops the binder's references, so the next clear affects only holders
        // bound after this call.
        boundHolders.clear()
    }
}
