/*
 * Hosts the immersive video feed card in the jigsaw card framework and passes each card lifecycle
 * callback to a presenter. The constructor obtains the card layout through ViewPreloader and wraps
 * it in the card holder. onCreate then casts the item view and builds the presenter. Because both
 * the view and the presenter are lateinit and assigned only in onCreate, onCreate must run before
 * onBind, onBindPayload, onVisible, onInvisible or onResume, or those calls throw. The bound model
 * is read on demand from a model slot.
 */
package com.ss.android.buzz.immersive.binderv2.card

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawCardHolder
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.immersive.binder.BuzzVideoFeedCardView
import com.ss.android.buzz.immersive.binderv2.BuzzImmersiveCardBinder
import com.ss.android.buzz.immersive.binderv2.PresenterFactory
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper
import com.ss.android.buzz.immersive.presenter.BuzzVideoFeedCardPresenter
import com.ss.android.framework.statistic.params.EventParamHelper

class BuzzImmersiveCard(
    private val eventParamHelper: EventParamHelper,
    private val config: VideoCardConfig,
    private val snapHelper: ImmersiveScrollHelper,
    parentView: ViewGroup,

    ) : JigsawCard() {

    /**
     * Assigned in onCreate from itemView, which is the view placed in the holder during init.
     */
    private lateinit var buzzImmersiveCardView: BuzzVideoFeedCardView
    private lateinit var presenter: BuzzVideoFeedCardPresenter

    /**
     * The framework fills this slot, and cardModel reads it again on every access, so each bind
     * sees the current model.
     */
    val cardSection: JigsawSection.ModelSlot<BuzzVideoCardModel> = CardModelSection()

    val cardModel: BuzzVideoCardModel
        get() = cardSection.model()

    init {
        val view = ViewPreloader.obtainLayoutView(
            parentView.context,
            BuzzImmersiveCardBinder.getLayoutId(),
            parentView,
        )
        // The holder is created at construction, so itemView already exists by the time onCreate
        // casts it.
        cardHolder = JigsawCardHolder(view)
    }

    override fun onVisible() {
        super.onVisible()
        presenter.onVisible()
    }

    override fun onBind() {
        super.onBind()
        // Data is bound before onAttach so the presenter attaches with the new model in place.
        // onBindPayload keeps the same order.
        presenter.bindData(cardModel)
        presenter.onAttach()
    }

    override fun onInvisible() {
        super.onInvisible()
        // The presenter is paused before it is marked invisible.
        presenter.onPause()
        presenter.onInvisible()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        // The view is forced visible on every resume, whatever visibility it had before.
        buzzImmersiveCardView.visibility = View.VISIBLE
    }

    override fun onCreate() {
        super.onCreate()
        // The cast requires the layout from BuzzImmersiveCardBinder.getLayoutId() to have a
        // BuzzVideoFeedCardView root. Any other root throws ClassCastException.
        buzzImmersiveCardView = itemView as BuzzVideoFeedCardView
        presenter = PresenterFactory.createCardPresenter(
            buzzImmersiveCardView,
            eventParamHelper,
            config,
            snapHelper,
            lifecycleOwner,
        )
    }

    override fun onBindPayload(payload: MutableMap<Class<*>, List<Any>>) {
        super.onBindPayload(payload)
        presenter.bindPayload(cardModel, payload)
        presenter.onAttach()
    }

    inner class CardModelSection : JigsawSection.ModelSlot<BuzzVideoCardModel>() {
        override fun modelClass() = BuzzVideoCardModel::class.java

        /**
         * This fixed key identifies the slot the card model is stored under.
         */
        override fun key(): String {
            return "buzz_immersive_card_bz_card_model"
        }
    }

    companion object
}
