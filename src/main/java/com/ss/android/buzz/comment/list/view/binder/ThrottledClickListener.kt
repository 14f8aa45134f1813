/*
 * Debounced click listener for the digg control. Each click that passes the interval first runs
 * the holder's digg handling, then refreshes the digg state with true.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.View
import com.ss.android.buzz.comment.Comment
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener

class ThrottledClickListener(val itemId: Long, interval: Long, private val holder: CommentNormalItemViewHolder, private val comment: Comment, private val eventParamHelper: EventParamHelper, private val flag: Boolean) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(v: View?) {
        // A null view skips both holder calls.
        v?.run {
            holder.onDiggClick(comment, eventParamHelper, flag)
            holder.updateDiggState(comment, true)
        }
    }
}
