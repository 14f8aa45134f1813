package com.ss.android.buzz.section.interactionbar.handler

import android.content.Context
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.interactionbar.handler.params.InteractionParams
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The handlers that the action bar's presenter runs, one for each action type: those of
 * [ActionHandlerFactory], given the params in the form each of them takes.
 */
object InteractionHandlerRegistry {
    fun getHandler(actionType: IBuzzActionBarContract.ActionType): InteractionHandler? =
        ActionHandlerFactory.createHandler<Any?, Any?>(actionType)?.let { InteractionHandler(it) }
}

class InteractionHandler(private val handler: ActionHandler<Any?, Any?>) {
    @Suppress("UNCHECKED_CAST")
    fun doInteractiveAction(
        eventParamHelper: EventParamHelper,
        params: Any,
        context: Context,
        callback: InteractionCallback<*>? = null,
        secondCallback: InteractionCallback<*>? = null,
        dispatcher: ActionDispatcher? = null
    ): Boolean = handler.doInteractiveAction(
        eventParamHelper,
        (params as? InteractionParams)?.handlerParams() ?: params,
        context,
        callback as ActionCallback<Any?>?,
        secondCallback as ActionCallback<Any?>?,
        dispatcher
    )
}
