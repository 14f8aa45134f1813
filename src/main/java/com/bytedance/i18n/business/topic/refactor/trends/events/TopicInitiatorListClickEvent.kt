/*
 * Statistic event for a tap on the topic initiator list, carrying only topic_id from an
 * EventParamHelper, with "0" passed as its default.
 */
package com.bytedance.i18n.business.topic.refactor.trends.events

import com.ss.android.buzz.event.copyParam
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

class TopicInitiatorListClickEvent(helper: EventParamHelper) : AsyncEvent() {

    init {
        val data = mutableMapOf<String, Any>()
        helper.copyParam(data, "topic_id", defaultValue = "0")
        putParams(data)
    }

    override fun getEventName(): String {
        return "topic_initiator_list_click"
    }
}
