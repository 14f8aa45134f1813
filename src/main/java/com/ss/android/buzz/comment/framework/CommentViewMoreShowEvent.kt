/*
 * Sends the comment and helper to CommentStatisticEvent and adds the caller's comment count to the
 * parameters it fills.
 */
package com.ss.android.buzz.comment.framework

import com.ss.android.buzz.comment.Comment
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 本类描述:评论展开更多按钮曝光
 */
class CommentViewMoreShowEvent(
    comment: Comment?,
    eventHelper: EventParamHelper,
    val commentCount: Int
) : CommentStatisticEvent(comment, eventHelper) {
    /**
     * Calls super first, then writes the count, which replaces any show_comment_cnt entry the base
     * put in the map; commentCount 3 gives show_comment_cnt=3.
     */
    override fun fillParams(map: MutableMap<String, Any>) {
        super.fillParams(map)
        map.put("show_comment_cnt", commentCount)
    }

    override fun getEventName(): String {
        return "comment_view_more_show"
    }
}
