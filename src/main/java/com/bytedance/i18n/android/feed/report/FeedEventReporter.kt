package com.bytedance.i18n.android.feed.report

import android.content.Context
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.FeedEvents
import com.bytedance.i18n.android.feed.FeedSceneKey
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Reports what happens to a feed page.
 */
object FeedEventReporter {
    /**
     * Reports a refresh of a feed: how it was started, with the category and tab from the helper
     * and the scene that the feed's context holds, when a context is given.
     */
    @JvmStatic
    fun reportRefresh(
        context: Context?,
        refreshType: String,
        helper: EventParamHelper,
        feedModel: Any?,
        feedContext: Any?,
        byUser: Boolean
    ) {
        val scene = (feedContext as? FeedContext)?.get(FeedSceneKey::class.java) as? String ?: ""
        FeedEvents.RefreshEvent.send(context, refreshType, helper, scene, "")
    }
}
