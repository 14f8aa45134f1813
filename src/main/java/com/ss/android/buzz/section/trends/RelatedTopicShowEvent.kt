/*
 * Analytics event hot_topic_related_topic_show. It is built at construction from the helper's
 * topic_id, category_name and view_tab, with fallback defaults when they are missing, plus
 * related_topic_id from the argument. The map is merged into the event, and the helper's event
 * name is then set to this event's name.
 */
package com.ss.android.buzz.section.trends

import com.ss.android.buzz.event.copyParam
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

class RelatedTopicShowEvent(
        relatedTopicId: Long,
        helper: EventParamHelper
) : AsyncEvent() {
    override fun eventName(): String = "hot_topic_related_topic_show"

    init {
        //基本参数
        val params = mutableMapOf<String, Any>()
        copyParam(helper, params, "topic_id", defaultValue = -1024L)
        copyParam(helper, params, "category_name", defaultValue = "BLAME_JANEDOE")
        copyParam(helper, params, "view_tab", defaultValue = "BLAME_JANEDOE")

        //专属参数
        copyParam(helper, params, "related_topic_id", defaultValue = relatedTopicId)
        combineMap(params)
        helper.setEventName(eventName())
    }
}
