package com.ss.android.buzz.comment.detail

import com.ss.android.buzz.comment.list.CommentListItem

/**
 * The rows of a comment's detail page, and the row that it scrolls to (-1 for none).
 */
class CommentDetailState(val items: List<CommentListItem>, val scrollPosition: Int)
