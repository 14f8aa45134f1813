/*
 * Passes a possibly null comment and its helper unchanged to CommentStatisticEvent, adding only a
 * fixed event name.
 */
package com.ss.android.buzz.comment.framework

import com.ss.android.buzz.comment.Comment
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 本类描述:展开评论曝光事件
 */
class CommentUnfoldShowEvent(
    comment: Comment?,
    eventHelper: EventParamHelper
) : CommentStatisticEvent(comment, eventHelper) {
    /**
     * The name is constant and never depends on the comment.
     */
    override fun getEventName(): String {
        return "comment_unfold_show"
    }
}
