package com.ss.android.article.ugc.ui.adapter.listener

/** Told when an item of a list is chosen. */
interface ItemSelectionListener<T> {
    fun onSelected(data: T)
}

/** Told when an item of a list is tapped. */
interface ItemClickListener<T> {
    fun onItemClick(data: T)
}

/** Told when a list shows its last item, so its next page can be loaded. */
interface LoadMoreListener {
    fun onLoadMore()
}
