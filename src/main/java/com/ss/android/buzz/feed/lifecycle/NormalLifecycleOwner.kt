/*
 * Connects an androidx Lifecycle to ItemStateOwner using one flat observer list. The owner
 * registers itself with the lifecycle when it is constructed. The annotated callbacks turn resume
 * into start then resume, pause into pause, and destroy into stop then destroy. Every
 * ItemStateOwner method ignores its viewItem argument and acts on all observers.
 */
package com.ss.android.buzz.feed.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ss.android.buzz.NormalRecycleViewItem
import com.ss.android.buzz.RecycleViewItem

class NormalLifecycleOwner(
  private val lifecycle: Lifecycle,
  private val observers: MutableList<IRecycleViewItemStateObserver> = mutableListOf()
): LifecycleObserver, ItemStateOwner {

  init {
    lifecycle.addObserver(this)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun onPause() {
    pauseObservers()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroyed() {
    // NormalRecycleViewItem only fills the parameter, because stopItem ignores it.
    stopItem(NormalRecycleViewItem)
    destroyObservers()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun onResume() {
    startItem(NormalRecycleViewItem)
    resumeObservers()
  }

  fun pauseObservers() {
    observers.forEach { it.onPause() }
  }

  fun resumeObservers() {
    observers.forEach { it.onResume() }
  }

  fun destroyObservers() {
    observers.forEach { it.onDestroy() }
  }

  override fun releaseItem(viewItem: RecycleViewItem) {
    // Releasing any item destroys every observer but keeps them all in the list.
    observers.forEach { it.onDestroy() }
  }

  override fun startItem(viewItem: RecycleViewItem) {
    observers.forEach { it.onStart() }

  }

  override fun stopItem(viewItem: RecycleViewItem) {
    observers.forEach { it.onStop() }
  }

  override fun dispatchAction(viewItem: RecycleViewItem, action: IRecycleViewItemStateObserver.Action) {
    observers.forEach { it.onAction(action) }
  }

  override fun addObserver(viewItem: RecycleViewItem, observer: IRecycleViewItemStateObserver) {
    // Duplicates are rejected, and unlike the RecyclerView-based owner, registration does not
    // depend on any view being present.
    if (!observers.contains(observer)) {
      observers.add(observer)
    }
  }
}
