/*
 * Ties the UGC detail card's presenter and view to BuzzUgcDetailCardModel and
 * UgcDetailPresenterConfig through the generic card contracts, and adds a position setter to the
 * view.
 */
package com.ss.android.buzz.ugc.challenge.ugcdetail.card

import com.ss.android.buzz.card.BuzzCardContract
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.presenter.UgcDetailPresenterConfig
import com.ss.android.buzz.ugc.challenge.ugcdetail.model.BuzzUgcDetailCardModel

interface BuzzUgcDetailCardContract {

    interface BuzzUgcDetailCardPresenterContract :
        BuzzCardContract.CardPresenter<BuzzUgcDetailCardModel, UgcDetailPresenterConfig>

    interface BuzzUgcDetailCardView2 :
        BuzzCardContract.CardView<BuzzUgcDetailCardModel, UgcDetailPresenterConfig, BuzzUgcDetailCardPresenterContract> {
        fun setPosition(pos: Int)
    }

}
