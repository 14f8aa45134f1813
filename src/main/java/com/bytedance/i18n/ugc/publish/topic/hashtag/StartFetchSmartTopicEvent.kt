/*
 * Reports the rd_start_fetch_smart_topic event when a smart-topic fetch starts, using page state
 * and media details only.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import com.bytedance.i18n.ugc.smart.SmartMediaItem
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class StartFetchSmartTopicEvent : AsyncEvent() {
    override fun getEventName(): String {
        return "rd_start_fetch_smart_topic"
    }

    companion object {
        fun send(
            pageState: PageState,
            smartParam: SmartMediaItem
        ) {
            val event = StartFetchSmartTopicEvent()

            // Carries no timing data; the fetch start time is measured separately by the caller of
            // the observe event.
            val params = linkedMapOf<String, Any>()
            putSmartParams(params, pageState)
            putSmartMediaParams(params, smartParam)

            event.putParams(params)

            event.sendEvent()
        }
    }
}
