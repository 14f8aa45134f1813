package com.ss.android.buzz.comment.util

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/** What a comment posted along with a repost reports. */
object CommentUtil {
    /** Whether a comment was posted and the repost stands under a group. */
    fun isSameGroup(commentId: Long?, groupId: Long): Boolean = commentId != null && commentId > 0 && groupId > 0

    /** Reports the comment that came with the repost. */
    fun report(
        commentId: Long?,
        repostId: Long,
        parentId: Long,
        enterFrom: String?,
        categoryName: String?,
        logPd: Long,
        produceFrom: String
    ) {
        AsyncEventDispatcher.sendEvent(object : AsyncEvent() {
            override fun getEventName() = "rt_post_comment"
        }.putParams(
            mapOf(
                "comment_id" to commentId, "repost_id" to repostId, "parent_gid" to parentId, "enter_from" to enterFrom,
                "category_name" to categoryName, "log_pb" to logPd, "produce_from" to produceFrom
            )
        ))
    }
}
