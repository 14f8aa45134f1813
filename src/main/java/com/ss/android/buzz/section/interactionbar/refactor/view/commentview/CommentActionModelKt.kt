/*
 * Builds a CommentActionModel from a BuzzActionModel's dig state, comment-enabled flag and comment
 * count, passing the caller's reset flag through, which defaults to false.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.commentview

import com.ss.android.buzz.section.interactionbar.BuzzActionModel

fun BuzzActionModel.transformToCommentActionModel(reset: Boolean = false): CommentActionModel {
    return CommentActionModel(
        userDig,
        userAction.isCommentEnabled(),
        reset,
        this.commentNum
    )
}
