package com.ss.android.buzz.comment.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** The comment dialog of the shown video was shown (isShowing) or hidden; the video pauses meanwhile. */
class CommentDialogAction(val isShowing: Boolean) : HeloAction()
