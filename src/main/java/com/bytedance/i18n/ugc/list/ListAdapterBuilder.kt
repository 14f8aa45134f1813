package com.bytedance.i18n.ugc.list

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Works out the changes between the items that an adapter showed last and the new ones, so that
 * only the changed rows are bound again. One builder serves one adapter.
 */
class ListAdapterBuilder {
    private var shown: List<Any> = emptyList()
    private var items: List<Any> = emptyList()

    fun withItems(items: List<Any>): ListAdapterBuilder {
        this.items = items
        return this
    }

    fun build(): Diff {
        val old = shown
        val new = items
        shown = new
        return Diff(DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] == new[newPosition]
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = true
        }))
    }

    class Diff(private val result: DiffUtil.DiffResult) {
        fun applyTo(adapter: RecyclerView.Adapter<*>) = result.dispatchUpdatesTo(adapter)
    }
}
