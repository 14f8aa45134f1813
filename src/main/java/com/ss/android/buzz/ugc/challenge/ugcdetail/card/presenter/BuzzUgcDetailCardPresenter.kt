/*
 * Presenter for the UGC detail card that inherits binding and lifecycle handling from the base
 * card presenter, registers itself with its view when built, and forwards the card's list position
 * to that view.
 */
package com.ss.android.buzz.ugc.challenge.ugcdetail.card.presenter

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.card.BuzzBaseCardPresenter
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.BuzzUgcDetailCardContract.BuzzUgcDetailCardPresenterContract
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.BuzzUgcDetailCardContract.BuzzUgcDetailCardView2
import com.ss.android.buzz.ugc.challenge.ugcdetail.model.BuzzUgcDetailCardModel
import com.ss.android.framework.statistic.params.EventParamHelper

class BuzzUgcDetailCardPresenter(
    val view: BuzzUgcDetailCardView2,
    config: UgcDetailPresenterConfig,
    paramHelper: EventParamHelper,
    actionDispatcher: ActionDispatcher
) :
    BuzzBaseCardPresenter<BuzzUgcDetailCardModel, BuzzUgcDetailCardPresenterContract, BuzzUgcDetailCardView2,
            UgcDetailPresenterConfig>(
        view,
        paramHelper,
        config,
        actionDispatcher
    ),
    BuzzUgcDetailCardPresenterContract {

    override fun handleUrl(url: String) {
    }

    init {
        // Runs after the base constructor, so the view is handed a presenter whose base state is
        // already initialized.
        view.setPresenter(this)
    }

    fun setIndex(index: Int) {
        view.setPosition(index)
    }
}
