package com.ss.android.buzz.feed.lifecycle

/**
 * Follows the state of one item of a list, as the item's ItemStateOwner reports it.
 */
interface IRecycleViewItemStateObserver {
    /** Something that happened to the item, handed to its observers. */
    interface Action

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    fun onAction(action: Action)
}
