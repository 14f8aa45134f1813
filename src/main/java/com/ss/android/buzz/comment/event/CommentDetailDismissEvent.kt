package com.ss.android.buzz.comment.event

import com.ss.android.buzz.comment.Comment

/**
 * Posted on the EventBus when a comment's detail page closes, with that comment.
 */
class CommentDetailDismissEvent(val comment: Comment)
