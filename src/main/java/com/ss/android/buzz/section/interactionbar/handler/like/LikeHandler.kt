/*
 * Toggles a post's like at once. The model is changed first, then the server is sent the matching
 * action, and the first callback always hears SUCCESS. Unlike the comment, save and share
 * handlers, it checks no switch before acting.
 */
package com.ss.android.buzz.section.interactionbar.handler.like

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.application.report.ReporterProvider
import com.ss.android.buzz.section.interactionbar.handler.ActionCallback
import com.ss.android.buzz.section.interactionbar.handler.ActionHandler
import com.ss.android.buzz.section.interactionbar.handler.data.InteractiveActionData
import com.ss.android.buzz.section.interactionbar.model.ActionStatus
import com.ss.android.coremodel.ItemType
import com.ss.android.coremodel.SpipeItem
import com.ss.android.detailaction.ActionListener
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * A tap on like: flips the post's like and its count, and sends digg or undigg to the server.
 */
class LikeHandler : ActionHandler<InteractiveActionData, ActionStatus>() {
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
        reportFollowStatus(actionModel, eventParamHelper)
        val liked = !actionModel.userDig
        actionModel.userDig = liked
        // The count moves with the flag but never goes below zero. A liked post showing 0 that is
        // unliked stays at 0, and a count of 5 becomes 6 on a like.
        actionModel.digNum = maxOf(0, actionModel.digNum + if (liked) 1 else -1)
        // The listener does nothing with the reply, so the flag and count set above stay as they
        // are whatever the server answers.
        ClassRegistry.require(ReporterProvider::class.java).createReporter(context.applicationContext).sendAction(
            if (liked) "digg" else "undigg", 0,
            SpipeItem(ItemType.BUZZ, actionModel.groupId, actionModel.itemId, 0),
            ActionListener { _, _, _, _, _ -> }
        )
        callback?.onStatusChanged(ActionStatus.SUCCESS, actionModel)
        return true
    }
}
