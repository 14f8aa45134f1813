/*
 * Keeps a banner list adapter in step with a submitted item list and reports when the media count
 * changes. Cell binders for media, placeholder and add items are registered at construction.
 */
package com.bytedance.mediachooser.view.banner

import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter

class MediaListAdapter(
    onItemDelete: (mediaListItem: MediaListItem) -> Unit,
    onItemsSizeChange: () -> Unit
) : SafeMultiTypeAdapter() {
    private val onItemsSizeChange: () -> Unit = onItemsSizeChange
    private val itemRegistry = ItemRegistry()

    init {
        register(MediaListItem::class.java, MediaListItemBinder(onItemDelete))
        register(PlaceholderItem::class.java, PlaceholderItemBinder())
        register(AddItem::class.java, SelectedBannerItemBinder())
    }

    fun submitItems(newItems: List<BannerItem>) {
        // Only MediaListItem cells are counted, so adding or removing add and placeholder cells
        // alone never fires onItemsSizeChange.
        val oldItemsSize = items.count { it is MediaListItem }
        val newItemsSize = newItems.count { it is MediaListItem }

        setItems(newItems)

        itemRegistry.calculateDiff(newItems).diffResult.dispatchUpdatesTo(this)

        if (oldItemsSize != newItemsSize) {
            onItemsSizeChange.invoke()
        }
    }
}
