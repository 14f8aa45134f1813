/*
 * Reports the rd_post_page_create event with only the page-state fields.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PostPageCreateEvent : AsyncEvent() {
    override fun getEventName(): String {
        return "rd_post_page_create"
    }

    companion object {
        fun send(pageState: PageState) {
            val event = PostPageCreateEvent()
            // putSmartParams returns the map it filled, so the result can be passed straight to
            // putParams.
            event.putParams(putSmartParams(linkedMapOf(), pageState))
            event.sendEvent()
        }
    }
}
