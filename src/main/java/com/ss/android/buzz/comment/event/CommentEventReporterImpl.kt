/*
 * Each report sends one app-log event right away, named by a fixed string and carrying the page's
 * event params. The two like events and the dialog event also add the comment's id and repost gid
 * through commentEvent. The alias report and reportImageTypeClick pass on to the click reports, so
 * each pair of names sends the same event.
 */
package com.ss.android.buzz.comment.event

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(
    service = CommentEventReporter::class
)
/**
 * Each report sends one event at once.
 */
class CommentEventReporterImpl : CommentEventReporter {
    /**
     * A repost tap under the shorter name sends the same repost_click event.
     */
    override fun report(eventParamHelper: EventParamHelper) = reportRepostClick(eventParamHelper)

    override fun reportRepostClick(eventParamHelper: EventParamHelper) {
        sendEvent(BuzzEvents.ParamsEvent(eventParamHelper, "repost_click"))
    }

    override fun report(comment: Comment, eventParamHelper: EventParamHelper) {
        sendEvent(commentEvent(comment, eventParamHelper, "comment_digg"))
    }

    override fun reportClick(comment: Comment, eventParamHelper: EventParamHelper) {
        sendEvent(commentEvent(comment, eventParamHelper, "comment_digg_click"))
    }

    /**
     * This event also goes through commentEvent, so a reply dialog carries the ids of the comment
     * replied to.
     */
    override fun reportDialogShow(comment: Comment?, eventParamHelper: EventParamHelper) {
        sendEvent(commentEvent(comment, eventParamHelper, "comment_dialog_show"))
    }

    override fun reportImageClick(eventParamHelper: EventParamHelper) {
        sendEvent(BuzzEvents.CommentImageButtonClick(eventParamHelper))
    }

    override fun reportImageTypeClick(eventParamHelper: EventParamHelper) = reportImageClick(eventParamHelper)

    override fun reportMediaButtonClick(eventParamHelper: EventParamHelper) {
        sendEvent(BuzzEvents.ParamsEvent(eventParamHelper, "comment_media_button_click"))
    }

    override fun reportEnterRepostList(eventParamHelper: EventParamHelper) {
        sendEvent(BuzzEvents.ParamsEvent(eventParamHelper, "enter_repost_list"))
    }

    override fun onRepost(eventParamHelper: EventParamHelper) {
        sendEvent(BuzzEvents.ParamsEvent(eventParamHelper, "repost"))
    }

    /**
     * With a null comment, as when the dialog is not a reply, the event goes out with only the
     * page params.
     */
    private fun commentEvent(comment: Comment?, eventParamHelper: EventParamHelper, name: String) =
        BuzzEvents.ParamsEvent(eventParamHelper, name).apply {
            if (comment != null) {
                putParams(mapOf("comment_id" to comment.id, "repost_gid" to comment.relatedRepostGid))
            }
        }
}
