package com.ss.android.buzz.comment.event

import com.ss.android.buzz.comment.Comment
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Sends the comment and repost events of the app log, each with the parameters of the page that
 * it comes from.
 */
interface CommentEventReporter {
    /** A tap on repost. */
    fun report(eventParamHelper: EventParamHelper)

    fun reportRepostClick(eventParamHelper: EventParamHelper)

    fun sendRepostClick(eventParamHelper: EventParamHelper) = reportRepostClick(eventParamHelper)

    fun sendRepostClickEvent(eventParamHelper: EventParamHelper) = reportRepostClick(eventParamHelper)

    /** A like of comment that was sent. */
    fun report(comment: Comment, eventParamHelper: EventParamHelper)

    /** A tap on the like button of comment, before the like is sent. */
    fun reportClick(comment: Comment, eventParamHelper: EventParamHelper)

    /** The comment input dialog shows, as a reply to comment when it is not null. */
    fun reportDialogShow(comment: Comment?, eventParamHelper: EventParamHelper)

    /** A tap on the image, gif or emoji button of a comment input; image_type tells which. */
    fun reportImageClick(eventParamHelper: EventParamHelper)

    fun reportImageTypeClick(eventParamHelper: EventParamHelper)

    fun reportMediaButtonClick(eventParamHelper: EventParamHelper)

    fun reportEnterRepostList(eventParamHelper: EventParamHelper)

    /** A post was reposted. */
    fun onRepost(eventParamHelper: EventParamHelper)
}
