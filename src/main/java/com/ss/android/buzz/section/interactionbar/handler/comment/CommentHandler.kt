/*
 * Handles a tap on comment. The tap is refused when the post's action switches have comments off.
 * Otherwise the follow state is logged and the first callback is told SUCCESS; opening the
 * comments is left to that callback.
 */
package com.ss.android.buzz.section.interactionbar.handler.comment

import android.content.Context
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.section.interactionbar.handler.ActionCallback
import com.ss.android.buzz.section.interactionbar.handler.ActionHandler
import com.ss.android.buzz.section.interactionbar.handler.data.InteractiveActionData
import com.ss.android.buzz.section.interactionbar.model.ActionStatus
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * A tap on comment: when the post takes comments, the follow state is logged and the callback is
 * told, which opens the comments.
 */
class CommentHandler : ActionHandler<InteractiveActionData, ActionStatus>() {
    override fun doInteractiveAction(
        eventParamHelper: EventParamHelper,
        params: InteractiveActionData,
        context: Context,
        callback: ActionCallback<ActionStatus>?,
        secondCallback: ActionCallback<ActionStatus>?,
        actionDispatcher: ActionDispatcher?
    ): Boolean {
        this.eventParamHelper = eventParamHelper
        val actionModel = params.actionModel
        // A refused tap returns false and calls no callback, so the caller learns of it only from
        // the return value.
        if (!actionModel.userAction.isCommentEnabled()) {
            return false
        }
        reportFollowStatus(actionModel, eventParamHelper)
        callback?.onStatusChanged(ActionStatus.SUCCESS, actionModel)
        return true
    }
}
