package com.bytedance.mediachooser.view.banner

import androidx.recyclerview.widget.DiffUtil

/** Remembers the items of the selected banner list, so that each new list is diffed against the one before it. */
class ItemRegistry {
    private var items: List<BannerItem> = emptyList()

    class Diff(val diffResult: DiffUtil.DiffResult)

    fun calculateDiff(newItems: List<BannerItem>): Diff {
        val oldItems = items
        items = newItems
        return Diff(DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size

            override fun getNewListSize() = newItems.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition] == newItems[newItemPosition]

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = true
        }))
    }
}
