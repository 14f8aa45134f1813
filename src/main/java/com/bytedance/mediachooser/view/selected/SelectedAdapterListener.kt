package com.bytedance.mediachooser.view.selected

/** What the selected thumbnails tell their panel: a thumbnail was added, or one was deleted. */
interface SelectedAdapterListener {
    fun onScrollToLast()

    fun onItemRemoved(position: Int)
}
