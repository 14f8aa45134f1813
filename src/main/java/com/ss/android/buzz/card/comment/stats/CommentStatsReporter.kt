package com.ss.android.buzz.card.comment.stats

import com.ss.android.buzz.comment.Comment2
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

/** Reports a tap that opens a comment, with where the comment was shown. */
object CommentStatsReporter {
    fun report(comment: Comment2, eventHelper: EventParamHelper, position: String) {
        AsyncEventDispatcher.dispatch(CommentAsyncEvents.Click().apply {
            setStatsParams(CommentStatsParams.create(eventHelper, enterFrom = null))
            putParams(mapOf("comment_id" to comment.commentId, "comment_position" to position))
        })
    }
}
