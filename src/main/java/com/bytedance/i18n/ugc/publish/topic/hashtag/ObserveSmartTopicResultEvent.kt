/*
 * Reports the rd_observe_smart_topic_result event each time a smart-topic result is observed. It
 * combines page state and media details with timing and first-observe data.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import com.bytedance.i18n.sdk.core.utils.BooleanConverter
import com.bytedance.i18n.ugc.smart.SmartMediaItem
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class ObserveSmartTopicResultEvent : AsyncEvent() {
    override fun getEventName(): String {
        return "rd_observe_smart_topic_result"
    }

    companion object {
        /**
         * Duration arguments use -1 for a stamp that was never set, and topicSize is the topic
         * count of the first group only.
         */
        fun send(
            pageState: PageState,
            smartParam: SmartMediaItem,
            fetchDuration: Long,
            pageCreateDuration: Long,
            addTextDuration: Long,
            addMediaDuration: Long,
            addElementDuration: Long,
            isFirstObserve: Boolean,
            isFirstObserveMedia: Boolean,
            topicSize: Int
        ) {
            val event = ObserveSmartTopicResultEvent()

            // linkedMapOf keeps insertion order: page-state keys come first, then media keys, then
            // the values below. A later put with the same key replaces the earlier value.
            val params = linkedMapOf<String, Any>()
            putSmartParams(params, pageState)
            putSmartMediaParams(params, smartParam)
            params["fetch_duration"] = fetchDuration
            params["page_create_duration"] = pageCreateDuration
            params["add_text_duration"] = addTextDuration
            params["add_media_duration"] = addMediaDuration
            params["add_element_duration"] = addElementDuration
            // Booleans go through BooleanConverter rather than being stored as Boolean values.
            params["is_first_observe"] = BooleanConverter.toCodeString(isFirstObserve)
            params["is_first_observe_media"] = BooleanConverter.toCodeString(isFirstObserveMedia)
            params["topic_size"] = topicSize

            event.putParams(params)
            event.sendEvent()
        }
    }
}
