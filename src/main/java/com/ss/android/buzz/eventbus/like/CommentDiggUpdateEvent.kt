package com.ss.android.buzz.eventbus.like

/**
 * Posted on the EventBus when a comment's like changes, so that other pages that show the same
 * comment update its like state and count.
 */
data class CommentDiggUpdateEvent(
    val groupId: Long,
    val itemId: Long,
    val commentId: Long,
    val isDigg: Boolean,
    val diggCount: Int,
    val fromCommentList: Boolean
)
