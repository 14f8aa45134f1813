/*
 * Reports the rd_smart_topic_page_destroy summary when the hashtag section's view is destroyed. It
 * carries the last smart-data state, the elapsed times since each stamp and has_* flags for the
 * stages that ran.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import com.bytedance.i18n.sdk.core.utils.BooleanConverter
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PageDestroyEvent : AsyncEvent() {
    override fun getEventName(): String {
        return "rd_smart_topic_page_destroy"
    }

    companion object {
        /**
         * The has_* arguments are the tracker's first-time flags negated, so true means that stage
         * happened at least once.
         */
        fun send(
            pageState: PageState,
            smartDataState: String?,
            pageCreateDuration: Long,
            addTextDuration: Long,
            addMediaDuration: Long,
            addElementDuration: Long,
            hasFetch: Boolean,
            hasObserve: Boolean,
            hasObserveMedia: Boolean,
            hasShow: Boolean,
            hasShowMedia: Boolean,
            isPostState: Boolean
        ) {
            val event = PageDestroyEvent()

            val params = linkedMapOf<String, Any>()
            putSmartParams(params, pageState)
            // A null state leaves the key out instead of storing a null, because the map holds
            // only non-null values.
            if (smartDataState != null) {
                params["smart_data_state"] = smartDataState
            }
            // Durations are -1 when the matching stamp was never set.
            params["page_create_duration"] = pageCreateDuration
            params["add_text_duration"] = addTextDuration
            params["add_media_duration"] = addMediaDuration
            params["add_element_duration"] = addElementDuration
            // Each flag is converted by BooleanConverter, as in the other events.
            params["has_fetch"] = BooleanConverter.toCodeString(hasFetch)
            params["has_observe"] = BooleanConverter.toCodeString(hasObserve)
            params["has_observe_media"] = BooleanConverter.toCodeString(hasObserveMedia)
            params["has_show"] = BooleanConverter.toCodeString(hasShow)
            params["has_show_media"] = BooleanConverter.toCodeString(hasShowMedia)
            params["is_post_state"] = BooleanConverter.toCodeString(isPostState)

            event.putParams(params)

            event.sendEvent()
        }
    }
}
