package com.ss.android.buzz.card.comment.stats

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The params that the events about a feed card's comment carry: all that the card's helper holds,
 * with enter_from replaced where one is given.
 */
class CommentStatsParams(val values: Map<String, Any?>) {
    companion object {
        fun create(eventHelper: EventParamHelper, enterFrom: String?): CommentStatsParams =
            CommentStatsParams(eventHelper.getParams().toMutableMap().apply {
                enterFrom?.let { put("enter_from", it) }
            })
    }
}
