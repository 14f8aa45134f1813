package com.ss.android.buzz.comment.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * A comment was reported: isSuccess tells the result, commentIds the reported ids as the page sent
 * them.
 */
class CommentEvent(val isSuccess: Boolean, val commentId: Long, val commentIds: String?) : HeloAction()
