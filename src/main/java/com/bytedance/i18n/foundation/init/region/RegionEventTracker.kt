/*
 * Implements the region event reporter by wrapping each tag and parameter map in an async event
 * whose tag name is the given tag, then handing it to the async event dispatcher.
 */
package com.bytedance.i18n.foundation.init.region

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.region.RegionEventReporter
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

@ServiceBinding(RegionEventReporter::class)
class RegionEventTracker : RegionEventReporter {
    override fun report(tag: String, params: Map<String, Any?>) {
        val event = RegionEvent(tag)
        event.addParams(params)

        AsyncEventDispatcher.dispatch(event)
    }

    private class RegionEvent(private val tag: String) : AsyncEvent() {
        override fun getTagName(): String {
            return tag
        }
    }
}
