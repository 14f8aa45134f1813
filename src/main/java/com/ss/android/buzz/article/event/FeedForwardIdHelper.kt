package com.ss.android.buzz.article.event

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Carries the id of the feed request a post was forwarded from on to its events.
 */
object FeedForwardIdHelper {
    /** Left out when the helper holds none. */
    fun copyFeedForwardIdParam(helper: EventParamHelper, map: MutableMap<String, Any?>) {
        helper.getRaw("feed_forward_id")?.let { map["feed_forward_id"] = it }
    }
}
