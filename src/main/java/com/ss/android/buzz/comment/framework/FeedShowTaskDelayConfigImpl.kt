package com.ss.android.buzz.comment.framework

import com.ss.android.framework.statistic.params.EventParamHelper

/** Appends the comment-area parameters that a helper holds to a comment event's map. */
object FeedShowTaskDelayConfigImpl {
    fun appendCommentParams(helper: EventParamHelper, map: MutableMap<String, Any>) {
        listOf("comment_click_by", "comment_area", "comment_repost_position").forEach { key ->
            helper.getRaw(key)?.let { map[key] = it }
        }
    }
}
