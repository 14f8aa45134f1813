/*
 * Debounced click handler for a comment's digg control: it forwards the click to the holder's digg
 * handling, then refreshes the digg display.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.View
import com.ss.android.buzz.comment.Comment
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener

class CommentClickListener(
    val itemCommentId: Long,
    interval: Long,
    val holder: CommentNormalItemViewHolder,
    val comment: Comment,
    val eventParamHelper: EventParamHelper,
    val isOwner: Boolean
) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        // Null views are ignored. The digg state is refreshed only after onDiggClick has run.
        if (view != null) {
            holder.onDiggClick(comment, eventParamHelper, isOwner)
            holder.updateDiggState(comment, true)
        }
    }
}
