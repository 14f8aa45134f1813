/*
 * Reports the rd_post_page_data_state event with only the page-state fields. The tracker sends it
 * on the first media and the first title.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PostPageDataStateEvent : AsyncEvent() {
    override fun getEventName(): String {
        return "rd_post_page_data_state"
    }

    companion object {
        fun send(pageState: PageState) {
            val event = PostPageDataStateEvent()
            // Like the create event, this carries no extra keys, so the hasTitle and hasMedia
            // values in the snapshot tell the two sends apart.
            event.putParams(putSmartParams(linkedMapOf(), pageState))
            event.sendEvent()
        }
    }
}
