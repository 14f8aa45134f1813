package com.ss.android.uilib.base.page.fragmentvisibility

/** A page that tells its listeners each time it is shown to or hidden from the user. */
interface FragmentVisibilityDispatcher {
    fun addListener(listener: FragmentVisibilityListener)

    fun removeListener(listener: FragmentVisibilityListener)
}
