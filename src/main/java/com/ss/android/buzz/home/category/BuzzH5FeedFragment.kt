/*
 * A base for H5 feed fragments that reports visibility. A listener registered in onCreate sends a
 * show event and records the time when the page becomes visible. When the page is hidden, it sends
 * a stay event with the elapsed time and the subclass's category key.
 */
package com.ss.android.buzz.home.category

import android.os.Bundle
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.util.BuzzEventUtils
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.VisibilityListener as PageVisibilityListener

abstract class BuzzH5FeedFragment : BuzzAbsFragment() {
    /**
     * Start time in milliseconds of the latest visible period; for example, visible at 10000 and
     * hidden at 13500 reports 3500.
     */
    private var lastVisibleTime: Long = 0
    private val visibilityListener: PageVisibilityListener = object : PageVisibilityListener {
        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                lastVisibleTime = System.currentTimeMillis()
                val context = context
                if (context != null) {
                    BuzzEventUtils.sendShowEvent(context, eventParamHelper)
                }
            } else {
                val context = context
                if (context != null) {
                    BuzzEventUtils.sendStayEvent(
                        context,
                        eventParamHelper,
                        getCategoryKey(),
                        System.currentTimeMillis() - lastVisibleTime
                    )
                }
            }
        }
    }

    /**
     * Subclasses supply the key sent with every stay event.
     */
    abstract fun getCategoryKey(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addVisibilityListener(visibilityListener)
    }

    /**
     * Adds nothing to the helper.
     */
    override fun addEventParams(helper: EventParamHelper) {
    }
}
