package com.ss.android.buzz.comment.base

import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.list.CommentListItem2

/**
 * Builds the row of comment as toCommentListItem does, attaching a reply to its thread root in
 * dataSet, and marks it selected. The row looks the same whether or not it is the user's own
 * comment.
 */
fun toCommentListItem(
    comment: Comment,
    dataSet: List<Comment>,
    isMyComment: Boolean,
    isSelected: Boolean
): CommentListItem2 {
    return comment.toCommentListItem(dataSet, false, false).also { it.isSelected = isSelected }
}
