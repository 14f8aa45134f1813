package com.ss.android.buzz.comment.framework

import com.ss.android.buzz.comment.Comment
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * A like on a comment by a user who has not logged in.
 */
class CommentLikeGuestEvent(
    comment: Comment,
    eventHelper: EventParamHelper
) : CommentStatisticEvent(comment, eventHelper) {
    override fun getEventName(): String {
        return "comment_unlogin_like"
    }
}
