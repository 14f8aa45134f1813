/*
 * Opens the share panel for a tap on share. When the post's switches have sharing off, the first
 * callback hears FAIL and false is returned. Otherwise SUCCESS is reported before the panel is
 * shown, so the result does not say whether a panel appeared.
 */
package com.ss.android.buzz.section.interactionbar.handler.share

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.core.utils.context.getActivity
import com.ss.android.buzz.section.interactionbar.handler.ActionCallback
import com.ss.android.buzz.section.interactionbar.handler.ActionHandler
import com.ss.android.buzz.section.interactionbar.handler.params.ShareActionParams
import com.ss.android.buzz.section.interactionbar.model.ActionStatus
import com.ss.android.detailaction.ShareActionMenu
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * A tap on share: accepted when the post may be shared, and then opens the post's share panel on
 * the page the card is on.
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
            // Unlike the comment and save handlers, this handler reports a refused tap to its
            // callback.
            callback?.onStatusChanged(ActionStatus.FAIL, actionModel)
            return false
        }
        reportFollowStatus(actionModel, eventParamHelper)
        callback?.onStatusChanged(ActionStatus.SUCCESS, actionModel)
        // A context with no activity falls back to the activity on top of the stack.
        val activity = context.getActivity() ?: ActivityStack.getTopActivity()
        val article = actionModel.cacheArticle
        // With no activity or no cached article, the panel is skipped, yet true is still returned
        // and SUCCESS has already been sent.
        if (activity != null && article != null) {
            ClassRegistry.require(ShareActionMenu::class.java, 286, 2).showShareDialogWithText(
                activity, article, null, params.config.sharePagePosition,
                params.config.mActionBarPosition.position, eventParamHelper, false
            )
        }
        return true
    }
}
