package com.bytedance.i18n.search.base.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the rows of one model class in a SearchAdapter: the adapter hands each row whose model is
 * an instance of modelClass to the first binder registered for it.
 */
abstract class SearchItemBinder<M, VH : RecyclerView.ViewHolder>(val modelClass: Class<out M>) {

    /** Whether this binder shows model; a row it declines goes to the next binder of its class. */
    open fun accepts(model: M): Boolean = true

    /** A binder creates its view holders here or in onCreateViewHolder. */
    open fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = onCreateViewHolder(parent)

    open fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        throw IllegalStateException("${javaClass.name} creates no view holder")

    open fun bindViewHolder(model: M, viewHolder: VH) {
        onBindViewHolder(model, viewHolder)
    }

    open fun onBindViewHolder(model: M, viewHolder: VH) {
    }

    open fun areItemsTheSame(oldItem: M, newItem: M): Boolean = areItemsSame(oldItem, newItem)

    open fun areItemsSame(oldItem: M, newItem: M): Boolean = oldItem == newItem

    open fun areContentsTheSame(oldItem: M, newItem: M): Boolean = areContentsSame(oldItem, newItem)

    open fun areContentsSame(oldItem: M, newItem: M): Boolean = oldItem == newItem
}
