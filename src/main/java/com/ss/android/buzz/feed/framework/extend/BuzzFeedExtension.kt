package com.ss.android.buzz.feed.framework.extend

import com.ss.android.framework.statistic.params.EventParamHelper

/** What a page under a home tab tells its host, and the tab changes that it hears. */
interface BuzzFeedExtension {
    fun isFinishing(): Boolean

    fun isTabEnabled(): Boolean

    fun isHeaderVisible(): Boolean

    fun isTabVisible(): Boolean

    fun updateEventParams(helper: EventParamHelper)

    /** The bottom tab with [selectedTabId] was selected. */
    fun onTabSelected(selectedTabId: Int)

    /** The page of [categoryId] was shown or hidden. */
    fun onVisibilityChanged(categoryId: Long, isVisible: Boolean)
}
