package com.ss.android.buzz.comment.framework

import com.ss.android.buzz.comment.Comment
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The "liked by author" label shown on a comment.
 */
class CommentAuthorDiggEvent(
    comment: Comment,
    eventHelper: EventParamHelper
) : CommentStatisticEvent(comment, eventHelper) {
    override fun getEventName(): String {
        return "comment_author_like_show"
    }
}
