package com.ss.android.buzz.comment.list

import com.ss.android.buzz.comment.Comment

/**
 * A reply in a comment's detail page, under the comment that it answers.
 */
class ReplyItem(val comment: Comment) : CommentListItem

/**
 * The line between a comment and its replies.
 */
class DividerItem : CommentListItem

/**
 * An empty row that keeps room in a comment's detail page.
 */
class PlaceholderItem : CommentListItem

/**
 * The row that asks for the first reply to a comment that has none.
 */
class WriteFirstCommentItem : CommentListItem

/**
 * The row of a comment's replies whose load failed; showRetry makes the tip the retry target.
 */
class ErrorItem(val error: Throwable?) : CommentListItem {
    var showRetry = false
}
