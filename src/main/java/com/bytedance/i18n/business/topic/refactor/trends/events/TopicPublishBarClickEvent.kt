/*
 * Statistics event named topic_publish_bar_click. It takes its only parameter, topic_id, from the
 * given EventParamHelper when the object is built, with "0" as the default value.
 */
package com.bytedance.i18n.business.topic.refactor.trends.events

import com.ss.android.buzz.event.copyStringParam
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class TopicPublishBarClickEvent(eventParamHelper: EventParamHelper) : AsyncEvent() {

    init {
        val params = mutableMapOf<String, Any?>()
        copyStringParam(eventParamHelper, params, "topic_id", defValue = "0")

        // The map is filled before it is handed over, so the event carries topic_id from
        // construction onward.
        putParams(params)
    }

    override fun eventName(): String {
        return "topic_publish_bar_click"
    }
}
