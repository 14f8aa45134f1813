package com.ss.android.buzz.profile.helper

import com.ss.android.buzz.profile2.ProfileEventReporter
import com.ss.android.buzz.profile2.ProfileFragment

/** The index of the tab tabId in fragment's tabs, or -1 when it has none. */
fun findTabPosition(fragment: ProfileFragment, tabId: String): Int = fragment.getTabIndex(tabId)

/** Reports the tab at index of fragment's pager as the one shown. */
fun reportTabSelected(fragment: ProfileFragment, index: Int) =
    ProfileEventReporter.reportTabShow(fragment.tabAdapter, index)
