package com.ss.android.buzz.section.interactionbar.refactor.view.commentview

import com.ss.android.buzz.section.interactionbar.refactor.view.ActionState

/**
 * The state of the comment button: enabled, whether to animate, and the comment count. The post's
 * like comes along but never selects it: the comment item has no selected state in any bar.
 */
class CommentActionModel(
    @Suppress("UNUSED_PARAMETER") digged: Boolean,
    enabled: Boolean,
    animate: Boolean,
    private val commentCount: Int
) : ActionState(enabled, false, true, animate) {
    fun getCommentCount(): Int = commentCount
}
