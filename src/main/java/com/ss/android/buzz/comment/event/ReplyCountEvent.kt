package com.ss.android.buzz.comment.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Dispatched through GlobalActions with a comment's id and its current reply count.
 */
class ReplyCountEvent(val commentId: Long, val replyCount: Int) : HeloAction()
