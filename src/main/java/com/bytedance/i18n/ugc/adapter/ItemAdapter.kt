package com.bytedance.i18n.ugc.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the items a panel's list shows, and works out what changed when a new list comes: items
 * are the same when their keys match, and unchanged when they are equal and keep their selected
 * state.
 */
class ItemAdapter {
    private var items: List<BaseItem> = emptyList()

    fun setNewItems(newItems: List<BaseItem>): Update {
        val oldItems = items
        items = newItems.toList()
        return Update(oldItems, items)
    }

    fun diff(newItems: List<BaseItem>): Update = setNewItems(newItems)

    fun update(newItems: List<BaseItem>): Update = setNewItems(newItems)

    class Update(private val oldItems: List<BaseItem>, private val newItems: List<BaseItem>) {
        fun calculateDiff(): Result = Result(
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = oldItems.size

                override fun getNewListSize() = newItems.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    oldItems[oldItemPosition].diffKey() == newItems[newItemPosition].diffKey()

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val old = oldItems[oldItemPosition]
                    val new = newItems[newItemPosition]
                    return old == new && old.isSelected() == new.isSelected()
                }
            })
        )

        fun toResult(): Result = calculateDiff()

        fun diffResult(): Result = calculateDiff()
    }

    class Result(private val result: DiffUtil.DiffResult) {
        fun dispatchUpdatesTo(adapter: RecyclerView.Adapter<*>) = result.dispatchUpdatesTo(adapter)

        fun dispatchTo(adapter: RecyclerView.Adapter<*>) = dispatchUpdatesTo(adapter)
    }
}
