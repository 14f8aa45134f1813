/*
 * Handles a like or unlike tap on a comment in a feed card. onAction stops unless the like stage
 * check passes, reports a click, then asks the experiment flag whether login is needed. If login
 * is needed, the login callback either sends the digg request or runs handleDiggEvent.
 * handleDiggEvent posts a DiggEvent with the updated count, then sends the request for a logged-in
 * user or reports a comment event otherwise.
 */
package com.ss.android.buzz.card.comment.consumer

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.service.card.videolist.CommentDiggAction
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.application.app.callback.ResultCallback
import com.ss.android.application.report.FeedbackReporter
import com.ss.android.application.report.ReporterProvider
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.card.BuzzCardNavigator
import com.ss.android.buzz.card.comment.report.CommentEventReporter
import com.ss.android.buzz.communitystatus.Stage
import com.ss.android.buzz.comment.Comment2
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.experiment.ExperimentFlag
import com.ss.android.coremodel.ItemType
import com.ss.android.coremodel.SpipeItem
import com.ss.android.detailaction.ActionEvent
import com.ss.android.detailaction.ActionListener

class CommentLikeHandler(val context: Context) : HeloActionConsumer<CommentDiggAction>() {

    /**
     * Sends every digg and undigg request. It is built once per handler from the registered
     * ReporterProvider and the application context.
     */
    private val diggService: FeedbackReporter = ClassRegistry.require(ReporterProvider::class.java).createReporter(AppContextHolder.get().appContext)

    override fun onAction(action: CommentDiggAction) {
        if (!BuzzCardNavigator.checkStage(Stage.STAGE_LIKE)) return
        with(action) {
            CommentEventReporter.reportCommentClick(eventHelper, comment)
            comment.let { dig ->
                val isLogDiggAction = dig.digStatus == 0
                val experimentFlag = ClassRegistry.require(ExperimentFlag::class.java)
                experimentFlag.record(isLogDiggAction, dig.commentId)
                if (experimentFlag.needsLogin(isLogDiggAction)) {
                    // prepareDigg receives handleDiggEvent as a callback, and its result decides
                    // what the login callback does. True sends the request directly; false reports
                    // a comment event and then runs handleDiggEvent.
                    val shouldSendDigAction = experimentFlag.prepareDigg(isLogDiggAction) {
                        handleDiggEvent(dig, action)
                    }

                    (context as? FragmentActivity)?.let {
                        AccountUtils.login(it, "hot like button") {
                            if (!shouldSendDigAction) {
                                CommentEventReporter.reportCommentEvent(eventHelper, comment)
                            }
                            if (shouldSendDigAction) {
                                sendDiggAction(isLogDiggAction, dig)
                            } else {
                                handleDiggEvent(dig, action)
                            }
                        }
                    }
                } else { // 发bus事件
                    handleDiggEvent(dig, action)
                }
            }
        }
    }

    private fun sendDiggAction(isLogDiggAction: Boolean, dig: Comment2) {
        val diggActionType = if (isLogDiggAction) "digg" else "undigg"
        diggService.sendAction(diggActionType, dig.commentId, SpipeItem(ItemType.BUZZ, dig.groupId ?: 0, 0, 0), DiggActionCallback())
    }

    private fun handleDiggEvent(dig: Comment2, action: CommentDiggAction) {
        // Recomputed here instead of reused from onAction: any digStatus other than 1 counts as a
        // like.
        val isLogDiggAction = dig.digStatus != 1
        // Example: a count of 5 becomes 6 on a like and 4 on an unlike. A count of 0 stays 0 on an
        // unlike because of the floor.
        val newDiggCount = dig.diggCount.let {
            if (isLogDiggAction) {
                it + 1
            } else {
                (it - 1).coerceAtLeast(0)
            }
        }
        // A null groupId is sent as 0 in both group id fields.
        BuzzEventBus.post(
            BuzzEvent.DiggEvent(dig.groupId ?: 0, dig.groupId ?: 0, dig.commentId, isLogDiggAction, newDiggCount,
                isFromAlienCellOrEventCell = false, isFeedEvent = true)
        )

        if (ClassRegistry.require(AccountService::class.java).isLoggedIn()) {
            sendDiggAction(isLogDiggAction, dig)
        } else {
            CommentEventReporter.reportCommentEvent(action.eventHelper, action.comment)
        }
    }

    override fun allowsMultipleDispatchers(): Boolean {
        return true
    }

    private class DiggActionCallback : ActionListener {
        override fun onActionSent(
            success: Boolean,
            item: ActionEvent,
            errorCode: Int,
            isRetry: Boolean,
            callback: ResultCallback<Any>?
        ) {}
    }
}
