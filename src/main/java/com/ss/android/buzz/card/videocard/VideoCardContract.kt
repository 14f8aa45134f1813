package com.ss.android.buzz.card.videocard

import android.content.Context
import com.bytedance.i18n.android.feed.card.base.FeedCardBase
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.immersive.contract.IBuzzImmersiveActionBarContract
import com.ss.android.buzz.immersive.contract.IBuzzImmersiveContentContract
import com.ss.android.buzz.section.head.BuzzHeaderContract
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract

/** What the immersive video card and its presenter give each other. */
interface VideoCardContract {
    interface VideoCardPresenter {
        val cardConfig: FeedCardBase

        /** Binds the card's sections to the model and refreshes the card. */
        fun bindData(data: BuzzVideoCardModel)

        fun onDetach()

        /** Opens a link or route that the card's tags hold. */
        fun go2AnyWhere(url: String)
    }

    interface VideoCardView {
        var presenter: VideoCardPresenter
        val contentView: IBuzzImmersiveContentContract.IView
        val actionBarView: IBuzzImmersiveActionBarContract.IView

        fun refreshView(data: BuzzVideoCardModel)

        fun animateFocus(data: BuzzVideoCardModel, payload: Map<Class<out Any>, List<Any>>)

        /** A card that gains focus shows its focus state at once. */
        fun onFocusChanged(focused: Boolean, autoPlay: Boolean) {
            onAutoPlayChanged(focused && autoPlay)
        }

        fun onAutoPlayChanged(isAutoPlay: Boolean)

        fun setChallengeTagVisible(visible: Boolean)

        fun getHeaderView(): BuzzHeaderContract.BaseHeaderView

        fun getAcBarView(): IBuzzActionBarContract.ActionBarView

        /** A detached card hands its presenter the detach. */
        fun onDetach() {
            presenter.onDetach()
        }

        /** A card out of sight keeps its challenge tag hidden. */
        fun onInvisible() {
            setChallengeTagVisible(false)
        }

        fun getViewVisibility(): Int

        fun getAttachedContext(): Context

        fun getCtx(): Context

        /** A float dimension of the card by its name; the card's own values, 0 for any other. */
        fun getFloatValue(key: String): Float = 0f

        fun reset()

        fun setViewEnabled(enabled: Boolean)

        fun setViewVisibility(visibility: Int)
    }
}
