package com.ss.android.buzz.comment.base

import com.ss.android.buzz.comment.list.CommentListItem

/**
 * A comment response that builds the rows of a comment list.
 */
interface CommentBaseResp {
    enum class CommentRespType {
        LIST
    }

    fun getCommentRespType(): CommentRespType

    fun buildItems(isMyComment: Boolean, selectedCommentIds: List<Long>): MutableList<CommentListItem>
}
