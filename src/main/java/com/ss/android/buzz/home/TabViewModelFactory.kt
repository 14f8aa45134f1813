package com.ss.android.buzz.home

import androidx.fragment.app.FragmentActivity

/**
 * Hands out the holder of the home tab's guide state for an activity; looked up through
 * ClassRegistry.
 */
interface TabViewModelFactory {
    fun createTabViewModel(activity: FragmentActivity): GuideStateHolder

    fun create(activity: FragmentActivity): GuideStateHolder = createTabViewModel(activity)
}
