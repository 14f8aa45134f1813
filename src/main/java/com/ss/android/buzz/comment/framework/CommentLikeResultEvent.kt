/*
 * Unlike the other events here, this one requires a non-null comment, which it passes with the
 * helper to CommentStatisticEvent.
 */
package com.ss.android.buzz.comment.framework

import com.ss.android.buzz.comment.Comment
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 本类描述:评论点赞结果事件
 */
class CommentLikeResultEvent(
    comment: Comment,
    eventHelper: EventParamHelper
) : CommentStatisticEvent(comment, eventHelper) {
    /**
     * The name is constant and carries an rt_ prefix.
     */
    override fun getEventName(): String {
        return "rt_comment_like_result"
    }
}
