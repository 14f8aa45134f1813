package com.ss.android.buzz.profile.redpoint

import com.ss.android.bean.nativeprofile.TopTab
import com.ss.android.buzz.profile2.BuzzProfileTopicEntranceModel

/**
 * The red points on the profile's tabs, as the page asks for them: RedPointDispatcher answers.
 */
object ProfileRedPointHelper {
    fun hasRedPoint(tab: TopTab, model: BuzzProfileTopicEntranceModel): Boolean =
        RedPointDispatcher.shouldShowRedPoint(tab, model)

    /** The tab's red point is shown. */
    fun onRedPointShown(tab: TopTab) = RedPointDispatcher.onTabEnter(tab)

    fun onTabSelected(tab: TopTab) = RedPointDispatcher.onTabClick(tab)
}
