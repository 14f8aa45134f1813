/*
 * Builds the hot_topic_pk_show event with the same three long parameters and the same position
 * choice as the click event; only the event name differs, and every parameter is fixed once the
 * constructor finishes.
 */
package com.bytedance.i18n.business.trends.event

import com.ss.android.buzz.event.StatParamUtils
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

public class HotTopicPkShowEvent(helper: EventParamHelper) : AsyncEvent() {
    init {
        val params = mutableMapOf<String, Any?>()
        StatParamUtils.copyLongParam(helper, params, "module_id", defaultValue = -1024)
        StatParamUtils.copyLongParam(helper, params, "topic_id", defaultValue = -1024)
        StatParamUtils.copyLongParam(helper, params, "category_name", defaultValue = -1024)
        // Shows opened from a PK article are attributed to the PK group
        val enterFromPKList = helper.getBoolean("link_click_from_pk_article", false)
        params["position"] = if (enterFromPKList) "pk_group" else "topic_detail_page"
        // putParams runs after position is set, so the map already holds all four keys when it is
        // attached.
        this.putParams(params)
    }

    override fun eventName(): String = "hot_topic_pk_show"
}
