/*
 * Reports the rt_comment_like event, adding repost_gid and replacing the base comment_type with
 * one based on replyToCommentId: 0 means "comment", anything else, or a null comment, means
 * "comment_reply".
 */
package com.ss.android.buzz.comment.framework

import com.ss.android.buzz.comment.Comment
import com.ss.android.framework.statistic.params.EventParamHelper

class RtCommentLikeEvent(comment: Comment, eventHelper: EventParamHelper) :
    CommentStatisticEvent(comment, eventHelper) {

    override fun getEventName(): String = "rt_comment_like"

    override fun fillParams(map: MutableMap<String, Any>) {
        super.fillParams(map)
        map["repost_gid"] = comment?.relatedRepostGid.toString()
        map["comment_type"] = if (comment?.replyToCommentId == 0L) "comment" else "comment_reply"
    }
}
