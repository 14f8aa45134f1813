package com.ss.android.buzz.comment.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Tells the comment parts whether to hold back their work ([pending]) while the home feed is not
 * the page on screen.
 */
class CommentPendingAction(val pending: Boolean) : HeloAction()
