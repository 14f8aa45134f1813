/*
 * Runnable that clicks the given text view and then clears the holder's shouldHighlightReply flag.
 * Because performClick runs the view's click handling first, that handling still sees the flag
 * set.
 */
package com.ss.android.buzz.comment.list.view.binder

import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.detail.DetailSource
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSTextView

class ShowReplyRunnable(private val view: SSTextView, private val holder: CommentNormalItemViewHolder, private val comment: Comment, private val eventParamHelper: EventParamHelper, private val itemClick: (comment: Comment, source: DetailSource) -> Unit, private val updateClickItem: (broadItemView: Comment) -> Unit) : Runnable {

    override fun run() {
        view.performClick()
        holder.shouldHighlightReply = false
    }

}
