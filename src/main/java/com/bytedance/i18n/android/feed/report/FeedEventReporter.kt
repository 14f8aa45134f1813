package com.bytedance.i18n.android.feed.report

import android.content.Context
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.FeedEvents
import com.bytedance.i18n.android.feed.FeedSceneKey
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.ss.android.buzz.feed.framework.FeedController
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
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

    @JvmStatic
    fun report(context: Context?, refreshType: String, helper: EventParamHelper, feedModel: Any?, feedContext: Any?, byUser: Boolean) =
        reportRefresh(context, refreshType, helper, feedModel, feedContext, byUser)

    /**
     * Reports the refresh that a tap on the feed's bottom tab, while the feed shows, starts: the
     * main page's source names how it was started.
     */
    @JvmStatic
    fun onBottomTabClicked(
        context: Context?,
        source: String?,
        helper: EventParamHelper,
        pageViewId: Long?,
        feedEventManager: FeedEventManager,
        byUser: Boolean
    ) = reportRefresh(context, source ?: "click_tab", helper, null, null, byUser)

    /**
     * Reports that a feed's list is shown to the user: from where (the main page's source), on
     * which page, how many cards it holds, and whether the user chose it.
     */
    @JvmStatic
    fun sendListPageShowEvent(
        context: Context?,
        source: String?,
        helper: EventParamHelper,
        pageName: String,
        feedController: FeedController,
        byUser: Boolean
    ) {
        val event = ListPageShowEvent()
        event.addParams(helper)
        event.putParams(
            mapOf(
                "source" to source, "page_name" to pageName,
                "card_count" to feedController.cardDataManager.cardCount, "by_user" to if (byUser) 1 else 0
            )
        )
        AsyncEventDispatcher.dispatch(context, event)
    }
}

/** A feed's list is shown to the user. */
private class ListPageShowEvent : AsyncEvent() {
    override fun getTagName() = "list_page_show"
}
