/*
 * Records how often the feed is scrolled to its end to load another page, and how long that page
 * takes to appear, and sends both as events tagged with the category_name argument. A scroll
 * listener calls handleScrollState on each scroll-state change. On an idle stop it counts the stop
 * and, when the last adapter item is visible, marks a page load as pending and stamps its start
 * time. onFeedVisible turns that stamp into a PageLoadDurationEvent and clears it. onPause sends
 * the PageLoadEvent totals and zeroes the counters.
 */
package com.ss.android.buzz.article.component

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.ComponentModel
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedVisibleEvent
import com.ss.android.buzz.article.event.pageload.PageLoadDurationEvent
import com.ss.android.buzz.article.event.pageload.PageLoadEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.feed.biz.MainFeedRecViewAbs
import com.ss.android.buzz.feed.framework.FeedFragment

class PageLoadingEventRecorderComponent(
    fragment: FeedFragment
) : FragmentComponent(fragment) {

    /**
     * Idle scroll stops seen while no page load was pending; a PageLoadEvent is sent only when
     * this is above zero.
     */
    private var scrollStopCount = 0
    private var pageLoadCount = 0
    private var pageStartTimeMillis = 0L
    /**
     * Set when scrolling stops at the end and cleared by onFeedVisible; while it is true, idle
     * stops are ignored, so neither counter moves.
     */
    private var pageLoadPending = false

    private fun resetState() {
        pageLoadCount = 0
        scrollStopCount = 0
        pageStartTimeMillis = 0L
    }

    private fun reportPageLoad() {
        if (scrollStopCount > 0) {
            sendEvent(
                PageLoadEvent(
                    feedFragment().feedArguments().getString("category_name", "unknown_category"),
                    pageLoadCount,
                    scrollStopCount
                )
            )
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        reportPageLoad()
        resetState()
    }

    override fun onFeedVisible(model: FeedVisibleEvent) {
        super.onFeedVisible(model)
        reportPageLoadDuration(System.currentTimeMillis() - pageStartTimeMillis)
        pageStartTimeMillis = 0L
        pageLoadPending = false
    }

    private fun reportPageLoadDuration(duration: Long) {
        // Example: a stop at the end at 1000 ms and the feed becoming visible at 1350 ms send a
        // 350 ms event; a visible event with no pending load sends nothing.
        if (pageStartTimeMillis > 0 && duration > 0 && pageLoadPending) {
            sendEvent(
                PageLoadDurationEvent(
                    feedFragment().feedArguments().getString("category_name", "unknown_category"),
                    duration
                )
            )
        }
    }

    override fun onViewCreated(model: ComponentModel) {
        super.onViewCreated(model)
        recyclerView()?.apply {
            addOnScrollListener(ScrollStateListener(this, this@PageLoadingEventRecorderComponent))
        }
    }

    class ScrollStateListener(
        private val abs: MainFeedRecViewAbs,
        private val component: PageLoadingEventRecorderComponent
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            component.handleScrollState(newState, abs)
        }
    }

    // When scrolling stops on the last item, a new page is expected to load.
    private fun handleScrollState(
        newState: Int,
        abs: MainFeedRecViewAbs
    ) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !pageLoadPending) {
            (abs.layoutManager as? LinearLayoutManager)?.apply {
                // The last visible position equals itemCount - 1, e.g. 19 in a 20-item adapter,
                // when the user has stopped at the bottom of the list.
                if (findLastVisibleItemPosition() == feedFragment().feedAdapter().itemCount() - 1) {
                    pageLoadPending = true
                    pageLoadCount++
                    pageStartTimeMillis = System.currentTimeMillis()
                }
                scrollStopCount++
            }
        }
    }

}
