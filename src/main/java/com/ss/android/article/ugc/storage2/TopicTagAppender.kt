/*
 * Copies the topic_tag event parameter into extra when the helper has one; otherwise extra is left
 * unchanged.
 */
package com.ss.android.article.ugc.storage2

import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

object TopicTagAppender {
    fun addTopicTag(extra: JSONObject, eventParamHelper: EventParamHelper) {
        eventParamHelper.getParam("topic_tag")?.let { extra.put("topic_tag", it) }
    }
}
