package com.ss.android.buzz.section.interactionbar.refactor.view.commentview

import com.ss.android.buzz.section.interactionbar.refactor.view.ActionState

/**
 * The state of the comment button: selected, enabled, whether to animate, and the comment count.
 */
class CommentActionModel(
    selected: Boolean,
    enabled: Boolean,
    animate: Boolean,
    private val commentCount: Int
) : ActionState(enabled, selected, true, animate) {
    fun getCommentCount(): Int = commentCount
}
