package com.ss.android.framework.statistic.asyncevent

import org.json.JSONObject

/**
 * The stats of a page that an action (dislike, report) reports with: the page's current and
 * default events, and what runs once the action's params are known.
 */
class StatParams {
    var event: AsyncEvent? = null
    var defaultEvent: AsyncEvent? = null
    var reportAction: ((JSONObject) -> Unit)? = null

    fun setEvents(event: AsyncEvent?, defaultEvent: AsyncEvent?) {
        this.event = event
        this.defaultEvent = defaultEvent
    }

    /** The params of both events, the current one's last so it wins. */
    fun toJson(): JSONObject {
        val json = JSONObject()
        listOfNotNull(defaultEvent, event).forEach { e -> e.toJson().let { it.keys().forEach { k -> json.put(k, it.opt(k)) } } }
        return json
    }
}
