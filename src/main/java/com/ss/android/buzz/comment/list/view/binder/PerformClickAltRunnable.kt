/*
 * Runnable that simulates a tap on a text view, then clears the holder's repost highlight flag.
 * The comment, helper and profile callbacks are stored but run does not use them.
 */
package com.ss.android.buzz.comment.list.view.binder

import com.ss.android.buzz.comment.Comment
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSTextView

class PerformClickAltRunnable(
    val view: SSTextView,
    val holder: CommentNormalItemViewHolder,
    val comment: Comment,
    val eventParamHelper: EventParamHelper,
    val openProfile: Function2<*, *, *>,
    val openProfileCallback: Function1<*, *>
) : Runnable {

    override fun run() {
        view.performClick()
        holder.shouldHighlightRepost = false
    }
}
