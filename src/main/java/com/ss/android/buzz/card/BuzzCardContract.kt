package com.ss.android.buzz.card

/**
 * What a feed card's presenter and view give each other: the presenter takes the card's model and
 * its moments on the list, the view shows the model with the card's config.
 */
interface BuzzCardContract {
    interface CardPresenter<M, C> {
        fun bindData(model: M)

        fun onDataBound()

        fun onCardAppear()

        fun onCardAppearFinished()

        fun onCardVisible()

        fun onCardDisappear()

        /** Opens a link that the card's content holds. */
        fun handleUrl(url: String)
    }

    interface CardView<M, C, P : CardPresenter<M, C>> {
        fun setPresenter(presenter: P)

        fun bindData(model: M, config: C)
    }
}
