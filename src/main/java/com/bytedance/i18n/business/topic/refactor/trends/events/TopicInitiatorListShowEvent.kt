/*
 * Statistic event for the topic initiator list being shown; it fills the same single topic_id
 * parameter as the list click event.
 */
package com.bytedance.i18n.business.topic.refactor.trends.events

import com.ss.android.buzz.event.copyParam
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

class TopicInitiatorListShowEvent(helper: EventParamHelper) : AsyncEvent() {

    // 发起人列表曝光 Event

    init {
        val data = mutableMapOf<String, Any>()
        helper.copyParam(data, "topic_id", defaultValue = "0")
        // Handed over only after copyParam has run.
        putParams(data)
    }

    override fun getEventName(): String {
        return "topic_initiator_list_show"
    }
}
