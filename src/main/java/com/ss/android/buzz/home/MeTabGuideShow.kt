/*
 * Task that passes one feed entrance info to the observer's fragment so it can handle the Me tab
 * guide.
 */
package com.ss.android.buzz.home

import com.ss.android.buzz.growth.feedentrance.FeedEntranceInfo

internal class MeTabGuideShow(
    private val observer: MeTabGuideObserver<*>,
    private val info: FeedEntranceInfo
) : LifeCycleTask {

    private val fragment: BuzzHomeTabFragment get() = observer.fragment

    override fun run() {
        fragment.handleMeTabGuide(info)
    }
}
