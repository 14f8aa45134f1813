/*
 * Reports entry to the related-users page as an async analytics event named
 * topic_related_user_enter. Its params are filled once in init from the page's EventParamHelper:
 * topic_id, with "0" as its default, and enter_from, with an empty default.
 */
package com.bytedance.i18n.business.topic.refactor.trends.events

import com.ss.android.buzz.event.copyParam
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** The related-users page of a topic was entered. */
class TopicRelatedUserEnterEvent(helper: EventParamHelper) : AsyncEvent() {
    init {
        val data = mutableMapOf<String, Any>()
        helper.copyParam(data, "topic_id", defaultValue = "0")
        helper.copyParam(data, "enter_from", defaultValue = "")
        putParams(data)
    }

    override fun getEventName(): String = "topic_related_user_enter"
}
