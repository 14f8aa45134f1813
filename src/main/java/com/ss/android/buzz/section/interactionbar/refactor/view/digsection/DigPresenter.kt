package com.ss.android.buzz.section.interactionbar.refactor.view.digsection

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.card.BuzzCardNavigator
import com.ss.android.buzz.communitystatus.Stage
import com.ss.android.buzz.section.action.DigAction
import com.ss.android.buzz.section.action.DoubleClickDigAction
import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.interactionbar.handler.ActionHandlerFactory
import com.ss.android.buzz.section.interactionbar.handler.data.InteractiveActionData
import com.ss.android.buzz.section.interactionbar.model.ActionStatus
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The like button of a card: shows the model's like state and count, and on a tap likes or unlikes
 * the post through the LIKE_VIEW handler, which sends it to the server.
 */
class DigPresenter(
    private val view: DigSectionView,
    private val config: BuzzActionBarParams,
    private val eventParamHelper: EventParamHelper,
    private val actionDispatcher: ActionDispatcher
) {
    lateinit var model: BuzzActionModel

    init {
        view.presenter = this
    }

    fun bindData(model: BuzzActionModel) {
        this.model = model
        view.bind(model)
    }

    /** Rebinds only when the like state or count changed. */
    fun bindPayload(model: BuzzActionModel, payload: Map<Class<*>, List<Any>>) {
        if (payload[BuzzActionModel::class.java]?.contains(BuzzActionModel.diggPayload) == true) {
            bindData(model)
        }
    }

    /**
     * Flips the like, then shows the new state as the user's own action, with its animation.
     * diggResourceId is the multi-like emoji picked, if any.
     */
    fun onDiggClick(isDoubleClickDig: Boolean = false, diggResourceId: Int? = null) {
        if (!BuzzCardNavigator.checkStage(Stage.STAGE_LIKE)) {
            return
        }
        val handled = ActionHandlerFactory.createHandler<InteractiveActionData, ActionStatus>(IBuzzActionBarContract.ActionType.LIKE_VIEW)
            ?.doInteractiveAction(eventParamHelper, InteractiveActionData(model, config), view.context, actionDispatcher = actionDispatcher) ?: true
        if (!handled) {
            return
        }
        view.bindData(model.digNum, model.userDig, true, model, isDoubleClickDig, diggResourceId)
        actionDispatcher.dispatchAction(if (isDoubleClickDig) DoubleClickDigAction() else DigAction())
    }
}
