package com.ss.android.buzz.section.interactionbar.handler.share

import android.content.Context
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.section.interactionbar.handler.ActionCallback
import com.ss.android.buzz.section.interactionbar.handler.ActionHandler
import com.ss.android.buzz.section.interactionbar.handler.params.ShareActionParams
import com.ss.android.buzz.section.interactionbar.model.ActionStatus
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * A tap on share: accepted when the post may be shared, after which the caller opens the share
 * panel.
 */
class ShareHandler : ActionHandler<ShareActionParams, ActionStatus>() {
    override fun doInteractiveAction(
        eventParamHelper: EventParamHelper,
        params: ShareActionParams,
        context: Context,
        callback: ActionCallback<ActionStatus>?,
        secondCallback: ActionCallback<ActionStatus>?,
        actionDispatcher: ActionDispatcher?
    ): Boolean {
        this.eventParamHelper = eventParamHelper
        val actionModel = params.actionModel
        if (!actionModel.userAction.isShareEnabled()) {
            callback?.onStatusChanged(ActionStatus.FAIL, actionModel)
            return false
        }
        reportFollowStatus(actionModel, eventParamHelper)
        callback?.onStatusChanged(ActionStatus.SUCCESS, actionModel)
        return true
    }
}
