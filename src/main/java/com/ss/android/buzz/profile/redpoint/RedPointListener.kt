package com.ss.android.buzz.profile.redpoint

import com.ss.android.bean.nativeprofile.TopTab
import com.ss.android.buzz.profile2.BuzzProfileTopicEntranceModel

/**
 * Decides whether a profile tab shows a red dot, and hears when the user enters or clicks the tab.
 */
interface RedPointListener {
    fun shouldShowRedPoint(tab: TopTab, model: BuzzProfileTopicEntranceModel): Boolean

    fun onTabEnter(tab: TopTab)

    fun onTabClick(tab: TopTab)
}
