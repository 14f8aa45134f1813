/*
 * Passes a possibly null comment and its helper unchanged to CommentStatisticEvent, adding only a
 * fixed event name.
 */
package com.ss.android.buzz.comment.framework

import com.ss.android.buzz.comment.Comment
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 本类描述:收起评论点击事件
 */
class CommentHideClickEvent(
    comment: Comment?,
    eventHelper: EventParamHelper
) : CommentStatisticEvent(comment, eventHelper) {
    /**
     * The name is constant and never depends on the comment.
     */
    override fun getEventName(): String {
        return "comment_hide_click"
    }
}
