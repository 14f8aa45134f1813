package com.bytedance.i18n.business.service.card.videolist

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.ss.android.buzz.comment.Comment2
import com.ss.android.framework.statistic.params.EventParamHelper

/** Asks to open the detail page at a comment shown on a feed card. */
class CommentOpenAction(val comment: Comment2, val eventHelper: EventParamHelper?) : HeloAction()

/**
 * Asks to like, or to take back the like of, a comment shown on a feed card. onDone is what the
 * sender runs again once the like is taken; it is kept with the action.
 */
class CommentDiggAction(
    val comment: Comment2,
    val eventHelper: EventParamHelper?,
    val onDone: (() -> Unit)? = null
) : HeloAction()

/** The names the comment's views and sections send and register these actions under. */
typealias JumpCommentAction = CommentOpenAction
typealias CommentExtraAction = CommentOpenAction
typealias CommentDigAction = CommentDiggAction
typealias CommentClickAction = CommentDiggAction
