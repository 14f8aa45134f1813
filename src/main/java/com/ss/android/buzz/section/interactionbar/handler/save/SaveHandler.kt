/*
 * Sets a post's saved state for a tap on save. The tap is refused when the post's switches have
 * saving off. Otherwise the model's favourite flag and count are updated, and the server is told
 * only when the flag changes. The first callback then hears a result chosen by isUserAction.
 */
package com.ss.android.buzz.section.interactionbar.handler.save

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.application.report.ReporterProvider
import com.ss.android.buzz.section.interactionbar.handler.ActionCallback
import com.ss.android.buzz.section.interactionbar.handler.ActionHandler
import com.ss.android.buzz.section.interactionbar.handler.params.SaveActionParams
import com.ss.android.buzz.section.interactionbar.model.SaveResultAction
import com.ss.android.buzz.section.interactionbar.model.SaveResultHolder
import com.ss.android.coremodel.ItemType
import com.ss.android.coremodel.SpipeItem
import com.ss.android.detailaction.ActionListener
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * A tap on save: a video saved with its download is first reported as a video save; then the
 * post's saved state is set (to the given value, or flipped), its count follows, and the server is
 * told.
 */
class SaveHandler : ActionHandler<SaveActionParams, SaveResultHolder>() {
    override fun doInteractiveAction(
        eventParamHelper: EventParamHelper,
        params: SaveActionParams,
        context: Context,
        callback: ActionCallback<SaveResultHolder>?,
        secondCallback: ActionCallback<SaveResultHolder>?,
        actionDispatcher: ActionDispatcher?
    ): Boolean {
        this.eventParamHelper = eventParamHelper
        val actionModel = params.actionModel
        if (!actionModel.userAction.isSaveEnabled()) {
            return false
        }
        reportFollowStatus(actionModel, eventParamHelper)
        // With SAVE_AND_DOWNLOAD and a state of 1, the callback hears twice for one tap:
        // VIDEO_SAVE_CLICK here, then the result below.
        if (params.mode == SaveMode.SAVE_AND_DOWNLOAD && actionModel.state == 1) {
            callback?.onStatusChanged(SaveResultHolder(SaveResultAction.VIDEO_SAVE_CLICK), actionModel)
        }
        // A given value wins, and null flips the current one. Given true on a post already saved,
        // nothing changes and no request goes out, but the callback still hears the result.
        val saved = params.saved ?: !actionModel.userFavorite
        if (saved != actionModel.userFavorite) {
            actionModel.userFavorite = saved
            // The count never goes below zero: unsaving a post counted at 0 leaves 0.
            actionModel.favoriteNum = maxOf(0, actionModel.favoriteNum + if (saved) 1 else -1)
            ClassRegistry.require(ReporterProvider::class.java).createReporter(context.applicationContext).sendAction(
                if (saved) "favorite" else "unfavorite", 0,
                SpipeItem(ItemType.BUZZ, actionModel.groupId, actionModel.itemId, 0),
                ActionListener { _, _, _, _, _ -> }
            )
        }
        val result = if (params.isUserAction) SaveResultAction.USER_ACTION else SaveResultAction.SET_SAVED
        callback?.onStatusChanged(SaveResultHolder(result), actionModel)
        return true
    }
}
