/*
 * Routes item lifecycle events to observers grouped by feed item. Implementers supply the
 * RecyclerView and a mutable map from each item to its observer list, and the default methods read
 * and update that map. Start, stop, action and release go to the observers of a single item.
 * Pause, resume and destroy, sent through dispatchEvent, reach only items that are currently
 * attached as children of the RecyclerView.
 */
package com.ss.android.buzz.feed.lifecycle

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.RecycleViewItem

interface AbsRecycleViewItemStateOwner : com.ss.android.buzz.feed.lifecycle.ItemStateOwner {

  enum class Event {

    PAUSE,
    RESUME,
    DESTROYED,
  }

  fun recyclerView(): RecyclerView?

  fun itemObservers(): MutableMap<RecycleViewItem, MutableList<IRecycleViewItemStateObserver>>

  fun dispatchPause() = dispatchEvent(Event.PAUSE)

  fun dispatchResume() = dispatchEvent(Event.RESUME)

  /**
   * Observers receive onDestroy before the entry is dropped, so the item needs a new addObserver
   * call before it gets further events.
   */
  override fun releaseItem(viewItem: RecycleViewItem) {
    itemObservers()[viewItem]?.forEach { it.onDestroy() }
    itemObservers().remove(viewItem)
  }

  override fun startItem(viewItem: RecycleViewItem) {
    itemObservers()[viewItem]?.forEach { it.onStart() }
  }

  override fun stopItem(viewItem: RecycleViewItem) {
    itemObservers()[viewItem]?.forEach { it.onStop() }
  }

  fun dispatchEvent(event: Event) {
    // Only the items currently attached to the RecyclerView receive the event
    recyclerView()?.children?.forEach { view ->
      if (view is RecycleViewItem) {
        itemObservers()[view]?.forEach {
          when (event) {
            Event.RESUME -> it.onResume()
            Event.PAUSE -> it.onPause()
            // DESTROYED leaves the map entries in place; only releaseItem removes them.
            Event.DESTROYED -> it.onDestroy()
          }
        }
      }
    }
  }

  override fun dispatchAction(
    viewItem: RecycleViewItem,
    action: IRecycleViewItemStateObserver.Action
  ) {
    itemObservers()[viewItem]?.forEach { it.onAction(action) }
  }

  override fun addObserver(
    viewItem: RecycleViewItem,
    observer: IRecycleViewItemStateObserver
  ) {
    // Registration is silently skipped while there is no RecyclerView, and an observer already in
    // the item's list is not added a second time.
    recyclerView() ?: return
    val observers = itemObservers().getOrPut(viewItem) { mutableListOf() }
    if (!observers.contains(observer)) {
      observers.add(observer)
    }
  }
}
