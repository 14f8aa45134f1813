package com.ss.android.buzz.card.comment.viewholder

import android.content.Context
import android.view.View
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.comment.Comment2
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The views of one comment shown under a feed card: bindComment shows the comment, bind shows its
 * like state (animate runs the like icon's animation), and bindDispatcher sends the taps on it to
 * the card's dispatcher.
 */
interface CommentViewHolder {
    var rootView: View?

    fun bind(context: Context, comment: Comment2, animate: Boolean = false)

    fun bindComment(context: Context, comment: Comment2)

    fun bindDispatcher(comment: Comment2, actionDispatcher: ActionDispatcher, parentParams: EventParamHelper?)
}
