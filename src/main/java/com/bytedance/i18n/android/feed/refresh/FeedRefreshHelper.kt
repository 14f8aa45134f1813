package com.bytedance.i18n.android.feed.refresh

import android.content.Context
import com.bytedance.i18n.android.feed.report.FeedEventReporter
import com.ss.android.buzz.feed.framework.FeedController
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Refreshes a feed that the program, not the user's pull, decides to reload.
 */
object FeedRefreshHelper {
    /**
     * Reports the refresh under refreshType for the category, then reloads the feed's newest page.
     */
    fun autoRefresh(
        context: Context?,
        refreshType: String,
        helper: EventParamHelper,
        categoryInfo: String,
        feedController: FeedController,
        withAnimation: Boolean
    ) {
        helper.put("category_name", categoryInfo)
        FeedEventReporter.reportRefresh(
            context, refreshType, helper, feedController.feedParams, feedController.feedContext, withAnimation
        )
        feedController.refresh(0L, withAnimation)
    }
}
