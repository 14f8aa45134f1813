package com.ss.android.buzz.comment.framework

import com.ss.android.buzz.comment.Comment
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * A click on the hint that a comment can be managed.
 */
class CommentManageHintClickEvent(
    comment: Comment,
    eventHelper: EventParamHelper
) : CommentStatisticEvent(comment, eventHelper) {
    override fun getEventName(): String {
        return "comment_manage_hint_click"
    }
}
