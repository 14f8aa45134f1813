package com.ss.android.buzz.comment.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Tells the comment parts of a card that its post ([groupId]) is the one playing now, with the
 * group that the comment box is commenting on ([commentingGroupId], -1 with none).
 */
class ArticleCommentAction(val groupId: Long, val commentingGroupId: Long) : HeloAction()
