/*
 * Handles a comment-open action. When the action carries an event helper, it first reports the
 * open with source "feed". It then navigates to the comment's content detail page, passing that
 * helper along even if it is null.
 */
package com.ss.android.buzz.card.comment.consumer

import android.content.Context
import com.bytedance.i18n.business.service.card.videolist.CommentOpenAction
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.ss.android.buzz.card.comment.stats.CommentStatsReporter

class CommentActionHandler(val context: Context) : HeloActionConsumer<CommentOpenAction>() {

    override fun onAction(action: CommentOpenAction) {
        with(action) {
            eventHelper?.let { CommentStatsReporter.report(comment, it, "feed") }
            // 打开详情页
            comment.navigateToContentDetail(context, eventHelper)
        }
    }

    override fun allowsMultipleDispatchers(): Boolean {
        return true
    }
}
