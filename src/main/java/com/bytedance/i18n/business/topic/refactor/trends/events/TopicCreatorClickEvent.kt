/*
 * Statistic event for a tap on the topic creator, built from an EventParamHelper rather than from
 * constructor fields.
 */
package com.bytedance.i18n.business.topic.refactor.trends.events

import com.ss.android.buzz.event.copyParam
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

class TopicCreatorClickEvent(helper: EventParamHelper) : AsyncEvent() {

    init {
        val data = mutableMapOf<String, Any>()
        helper.copyParam(data, "topic_id", defaultValue = "0")
        helper.copyParam(data, "user_id", defaultValue = -1024L)
        // Called after both copyParam calls, so the map carries whatever they added.
        putParams(data)
    }

    override fun getEventName(): String {
        return "topic_creator_click"
    }
}
