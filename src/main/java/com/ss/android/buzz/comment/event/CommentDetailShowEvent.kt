package com.ss.android.buzz.comment.event

import com.ss.android.buzz.comment.Comment

/**
 * Posted on the EventBus when a comment's detail page opens, with that comment.
 */
class CommentDetailShowEvent(val comment: Comment)
