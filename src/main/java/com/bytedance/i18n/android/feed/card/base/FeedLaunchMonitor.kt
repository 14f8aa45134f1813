package com.bytedance.i18n.android.feed.card.base

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.launch.LaunchHelper

/** Whether this launch's feed has been shown. */
interface FeedLaunchMonitor {
    fun isLaunchCompleted(): Boolean
}

/** The launch is complete once the main screen has marked it finished. */
@ServiceBinding(FeedLaunchMonitor::class)
class LaunchHelperFeedMonitor : FeedLaunchMonitor {
    override fun isLaunchCompleted(): Boolean = LaunchHelper.isLaunchFinished()
}
