package com.ss.android.buzz.article.event

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Carries the card a post was shown in on to its events.
 */
object CardEventHelper {
    /** Each key that the helper lacks is left out. */
    fun copyCardEventParam(helper: EventParamHelper, map: MutableMap<String, Any?>) {
        listOf("card_id", "card_type").forEach { key -> helper.getRaw(key)?.let { map[key] = it } }
    }
}
