/*
 * Feed binder that creates UGC detail cards and fills them with model data. createCard builds each
 * card and gives it the inflater and parent view, while the nested CardBinder, registered in init,
 * later copies each BuzzUgcDetailCardModel into that card's section.
 */
package com.ss.android.buzz.ugc.challenge.ugcdetail.card.section

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardModelBinder
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV2
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.presenter.UgcDetailPresenterConfig
import com.ss.android.buzz.ugc.challenge.ugcdetail.model.BuzzUgcDetailCardModel
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Registers this binder as an implementation of CanvasCardBinderKey for dependency-injection
 * lookup.
 */
@ServiceBinding(service = CanvasCardBinderKey::class)
open class BuzzUgcDetailBinderV2(
    val eventParamHelper: EventParamHelper,
    val config: UgcDetailPresenterConfig
) : FeedImpressionItemViewBinderV2<BuzzUgcDetailCardModel>() {

    init {
        registerModelBinder(CardBinder())
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard =
        BuzzUgcDetailCard(EventParamHelper(eventParamHelper, BuzzUgcDetailBinderV2::class.java.name), config).also {
            it.setLayoutInflater(inflater)
            it.setParentView(parent)
        }

    class CardBinder : CardModelBinder<BuzzUgcDetailCardModel, BuzzUgcDetailCard> {

        override fun getModelClass(): Class<BuzzUgcDetailCard> {
            return BuzzUgcDetailCard::class.java
        }

        override fun bind(
            source: BuzzUgcDetailCardModel, section: BuzzUgcDetailCard
        ) {
            section.getSection().setModel(source)
        }
    }
}
