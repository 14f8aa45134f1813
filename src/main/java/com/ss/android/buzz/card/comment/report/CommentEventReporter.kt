/*
 * Sends comment analytics events asynchronously. Both public methods return without dispatching
 * when the helper is null. Otherwise they build an event, fill the shared parameters and dispatch
 * it.
 */
package com.ss.android.buzz.card.comment.report

import com.ss.android.buzz.card.comment.stats.CommentAsyncEvents
import com.ss.android.buzz.card.comment.stats.CommentStatsParams
import com.ss.android.buzz.comment.Comment2
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

object CommentEventReporter {
    fun reportCommentEvent(eventHelper: EventParamHelper?, comment: Comment2) {
        eventHelper ?: return
        AsyncEventDispatcher.dispatch(CommentAsyncEvents.Event().apply {
            fillCommentParams(eventHelper, comment)
        })
    }

    fun reportCommentClick(eventHelper: EventParamHelper?, comment: Comment2) {
        eventHelper ?: return
        AsyncEventDispatcher.dispatch(CommentAsyncEvents.Click().apply {
            fillCommentParams(eventHelper, comment)
        })
    }

    private fun CommentAsyncEvents.Base.fillCommentParams(eventHelper: EventParamHelper, comment: Comment2) {
        // Writes comment_id into the caller's helper, so it stays set for later uses of that
        // helper. The stats params are then built from the same helper, with enterFrom passed as
        // null.
        eventHelper["comment_id"] = comment.commentId
        setStatsParams(
            CommentStatsParams.create(
                eventHelper,
                enterFrom = null
            )
        )
    }

}
