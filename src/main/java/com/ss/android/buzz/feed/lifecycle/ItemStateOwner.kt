package com.ss.android.buzz.feed.lifecycle

import com.ss.android.buzz.RecycleViewItem

/**
 * Keeps the observers of its items and tells them of each item's state.
 */
interface ItemStateOwner {
    fun releaseItem(viewItem: RecycleViewItem)

    fun startItem(viewItem: RecycleViewItem)

    fun stopItem(viewItem: RecycleViewItem)

    fun dispatchAction(viewItem: RecycleViewItem, action: IRecycleViewItemStateObserver.Action)

    fun addObserver(viewItem: RecycleViewItem, observer: IRecycleViewItemStateObserver)
}
