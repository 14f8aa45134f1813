/*
 * Statistic event for a tap on a topic initiator, filling its parameters from an EventParamHelper.
 */
package com.bytedance.i18n.business.topic.refactor.trends.events

import com.ss.android.buzz.event.copyParam
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

class TopicInitiatorClickEvent(helper: EventParamHelper) : AsyncEvent(){

    init {
        val data = mutableMapOf<String, Any>()
        helper.copyParam(data, "user_id", defaultValue = -1024L)
        helper.copyParam(data, "topic_id", defaultValue = "0")
        // Passes a second key, position, and a fallback string positionally instead of a named
        // default.
        helper.copyParam(data, "topic_initiator_click_position", "position", "BLAME_JANEDOE")
        putParams(data)
    }

    override fun getEventName(): String {
        return "topic_initiator_click"
    }
}
