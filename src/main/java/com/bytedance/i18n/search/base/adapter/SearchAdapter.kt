/*
 * Sends rows of mixed model types to registered SearchItemBinders. A row's view type is its
 * binder's index in registration order, and create and bind both look the binder up by that index.
 * The private diff callback holds a back-reference to this adapter so DiffUtil uses the same
 * lookup. A binder must be registered before rows of its class are submitted.
 */
package com.bytedance.i18n.search.base.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The list of a search page. Each row goes to the first registered binder whose model class it is
 * an instance of; rows are compared by that binder when a new list is submitted.
 */
class SearchAdapter private constructor(
    diffCallback: SearchDiffCallback
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * Only ever appended to, so an index once used as a view type keeps pointing at the same
     * binder.
     */
    private val binders = ArrayList<SearchItemBinder<Any, RecyclerView.ViewHolder>>()

    constructor() : this(SearchDiffCallback())

    /**
     * Set here because the callback has to be built for the super constructor before this adapter
     * exists.
     */
    init {
        diffCallback.adapter = this
    }

    fun register(binder: SearchItemBinder<*, *>) {
        @Suppress("UNCHECKED_CAST")
        binders.add(binder as SearchItemBinder<Any, RecyclerView.ViewHolder>)
    }

    fun addDelegate(binder: SearchItemBinder<*, *>) = register(binder)

    fun addBinder(binder: SearchItemBinder<*, *>) = register(binder)

    internal fun binderIndexOf(item: Any): Int {
        // accepts lets several binders share one model class, such as SearchUiState rows split by
        // type. The earliest matching binder wins, and a row that no binder takes fails the check
        // with IllegalStateException.
        val index = binders.indexOfFirst { it.modelClass.isInstance(item) && it.accepts(item) }
        check(index >= 0) { "no binder registered for ${item.javaClass.name}" }
        return index
    }

    override fun getItemViewType(position: Int): Int = binderIndexOf(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        binders[viewType].createViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The binder is looked up again from the item; this uses the same binderIndexOf call as
        // getItemViewType, so it matches the holder's view type.
        binders[binderIndexOf(item)].bindViewHolder(item, holder)
    }

    private class SearchDiffCallback : DiffUtil.ItemCallback<Any>() {
        lateinit var adapter: SearchAdapter

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Rows handled by different binders are never the same item. Otherwise the shared
            // binder decides.
            val index = adapter.binderIndexOf(oldItem)
            return index == adapter.binderIndexOf(newItem) && adapter.binders[index].areItemsTheSame(oldItem, newItem)
        }

        /**
         * DiffUtil only asks this after areItemsTheSame returned true, so both rows use this
         * binder.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
            adapter.binders[adapter.binderIndexOf(oldItem)].areContentsTheSame(oldItem, newItem)
    }
}
