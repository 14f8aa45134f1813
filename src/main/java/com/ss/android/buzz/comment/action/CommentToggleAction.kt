package com.ss.android.buzz.comment.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** The comment entry of the shown video is to be enabled, or disabled while its cover is shown. */
class CommentToggleAction(val enabled: Boolean) : HeloAction()
