package com.bytedance.i18n.business.ugc.challenge.ugcdetail.entrance

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Logs a tap on an entrance to posting: where it was tapped, the kind of post, the post's trace id,
 * the topic it is for and what was clicked, with the page's event params.
 */
@ServiceBinding(UgcEntranceEventSender::class)
class UgcEntranceClickEventSender : UgcEntranceEventSender {
    override fun sendBuzzUgcEntranceClickEventV3(
        position: String?,
        publishType: String?,
        traceId: String?,
        topicId: Long?,
        clickBy: String?,
        eventParamHelper: EventParamHelper?
    ) {
        AsyncEventDispatcher.send(object : AsyncEvent() {
            override fun getEventName() = "buzz_ugc_entrance_click"
        }.addParams(eventParamHelper).putParams(
            mapOf("position" to position, "publish_type" to publishType, "trace_id" to traceId, "topic_id" to topicId, "click_by" to clickBy)
        ))
    }
}
