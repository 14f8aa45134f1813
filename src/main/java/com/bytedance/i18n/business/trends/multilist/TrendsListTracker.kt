/*
 * Debounces the enter-trends-list event. updatePosition records scroll positions, and a tab name
 * or a move back to a lower position builds an event that a coroutine sends 500 ms later before
 * resetting all state. Updates that arrive before the send change that pending event instead of
 * starting another one.
 */
package com.bytedance.i18n.business.trends.multilist

import androidx.lifecycle.LifecycleCoroutineScope
import com.bytedance.i18n.business.trends.event.TrendsEvents
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TrendsListTracker(
    private val eventParamHelper: EventParamHelper,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) {
    private var job: Job? = null
    private var positionEvent: TrendsEvents.EnterTrendsListEvent? = null
    /**
     * Set only by a plain position update and cleared by the event path, so onTabSelected fires
     * only after such an update.
     */
    private var enabled = false
    private var lastPosition = -1

    private fun clear() {
        job = null
        positionEvent = null
        lastPosition = -1
    }

    fun onTabSelected(tabKey: String) {
        if (enabled) {
            this.updatePosition(6, null, tabKey)
        }
    }

    private fun reportPosition(viewPosition: String?) {
        if (viewPosition != null) {
            eventParamHelper.put("enter_trends_list_position", viewPosition)
        }
    }

    fun updatePosition(position: Int, viewPosition: String?, viewTabName: String?) {
        // A call with no tab name that does not move back just records the position and arms the
        // tracker; for example, after position 3, a call with 2 takes the event path.
        if (viewTabName != null || position < lastPosition) {
            enabled = false
            // A new event is built when none is pending or the position is not below the last one;
            // otherwise only the view tab of the pending event is updated.
            if (position >= lastPosition || positionEvent == null) {
                lastPosition = position
                reportPosition(viewPosition)
                val newEvent = TrendsEvents.EnterTrendsListEvent(eventParamHelper)
                newEvent.setViewTab(viewTabName)
                positionEvent = newEvent
            } else {
                positionEvent?.setViewTab(viewTabName)
            }
            // Updates within the delay go into the same pending event, which is sent once.
            if (job == null) {
                job = lifecycleCoroutineScope.launch {
                    delay(500L)
                    positionEvent?.let { sendEvent(it) }
                    clear()
                }
            }
        } else {
            lastPosition = position
            reportPosition(viewPosition)
            enabled = true
        }
    }

    companion object {
    }
}
