/*
 * Sets the fragment from the owning refresh back to scrolling its bar when run.
 */
package com.ss.android.buzz.home

internal class DelayedHomeRefreshAction(private val refresh: DelayedHomeRefresh) :
    LifeCycleTask {
    private val fragment: BuzzHomeTabFragment get() = refresh.fragment

    override fun run() {
        fragment.enableBarScroll()
    }

}
