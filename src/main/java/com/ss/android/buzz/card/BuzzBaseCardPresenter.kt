package com.ss.android.buzz.card

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The presenter of a feed card: it keeps the model that the card is bound with and hands it to the
 * card's view with the config.
 */
abstract class BuzzBaseCardPresenter<M, P : BuzzCardContract.CardPresenter<M, C>, V : BuzzCardContract.CardView<M, C, P>, C>(
    private val cardView: V,
    val paramHelper: EventParamHelper,
    val config: C,
    val actionDispatcher: ActionDispatcher? = null
) : BuzzCardContract.CardPresenter<M, C> {
    /** The model of the last bind; null before the card is bound. */
    var data: M? = null
        private set

    override fun bindData(model: M) {
        data = model
        cardView.bindData(model, config)
    }

    override fun onDataBound() {}

    override fun onCardAppear() {}

    override fun onCardAppearFinished() {}

    override fun onCardVisible() {}

    override fun onCardDisappear() {}
}
