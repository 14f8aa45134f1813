/*
 * Describes the async analytics event hot_topic_related_topic_show. The init block fills its
 * params once, and the related topic id is the only value taken from the caller.
 */
package com.bytedance.i18n.business.trends.related

import com.ss.android.buzz.event.StatParamUtils
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

class RelatedTopicShowEvent(helper: EventParamHelper, relatedTopicId: Long) : AsyncEvent() {

    override fun getEventName(): String {
        return "hot_topic_related_topic_show"
    }

    init {
        // LinkedHashMap keeps the four keys in the order they are put.
        val params = LinkedHashMap<String, Any>()
        StatParamUtils.putParam(helper, params, "topic_id", null, -1024L)
        StatParamUtils.putParam(helper, params, "category_name", null, "BLAME_SAMPLEUSER")
        StatParamUtils.putParam(helper, params, "view_tab", null, "BLAME_SAMPLEUSER")
        // The related topic id comes from the bound RelatedTopicItem's topic in RelatedAdapter.
        StatParamUtils.putParam(helper, params, "related_topic_id", null, relatedTopicId)
        setParams(params)
    }
}
