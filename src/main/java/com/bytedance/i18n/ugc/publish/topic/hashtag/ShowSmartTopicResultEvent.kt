/*
 * Reports the rd_show_smart_topic_result event when smart-topic hashtags are shown. It combines
 * page state and media details with timing and first-show data.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import com.bytedance.i18n.sdk.core.utils.BooleanConverter
import com.bytedance.i18n.ugc.smart.SmartMediaItem
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class ShowSmartTopicResultEvent : AsyncEvent() {
    override fun getEventName(): String {
        return "rd_show_smart_topic_result"
    }

    companion object {
        /**
         * topicSize here is the number of hashtags shown, not a count of topic groups.
         */
        fun send(
            pageState: PageState,
            smartParam: SmartMediaItem,
            pageCreateDuration: Long,
            addTextDuration: Long,
            addMediaDuration: Long,
            addElementDuration: Long,
            isFirstShow: Boolean,
            isFirstShowMedia: Boolean,
            topicSize: Int,
            isSames: Boolean
        ) {
            val event = ShowSmartTopicResultEvent()

            // Insertion order is kept, with page-state keys first, then media keys, then the
            // values below.
            val params = linkedMapOf<String, Any>()
            putSmartParams(params, pageState)
            putSmartMediaParams(params, smartParam)
            params["page_create_duration"] = pageCreateDuration
            params["add_text_duration"] = addTextDuration
            params["add_media_duration"] = addMediaDuration
            params["add_element_duration"] = addElementDuration
            // isFirstShowMedia arrives already combined with the media-topic check, so it is false
            // for non-media items.
            params["is_first_show"] = BooleanConverter.toCodeString(isFirstShow)
            params["is_first_show_media"] = BooleanConverter.toCodeString(isFirstShowMedia)
            params["is_sames"] = BooleanConverter.toCodeString(isSames)
            params["topic_size"] = topicSize

            event.putParams(params)

            event.sendEvent()
        }
    }
}
