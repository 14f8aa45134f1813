/*
 * Supplies carousel banner cards to the card framework and routes their data. createCard builds a
 * FeedCarouselBannerCardV2 with its own event parameter helper. The CardSection registered at
 * construction copies each bound model into that card's data section, and the card's onBind later
 * reads it from there.
 */
package com.ss.android.buzz.card.carouselbanner

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardDataBinder
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(CanvasCardBinderKey::class)
class FeedCarouselBannerCardBinderV2(
    private val mEventParamHelper: EventParamHelper
) : JigsawItemViewBinder<FeedCarouselBannerCardModel>() {

    /**
     * Maps a FeedCarouselBannerCardModel onto a FeedCarouselBannerCardV2 by storing the model in
     * the card's section.
     */
    class CardSection : CardDataBinder<FeedCarouselBannerCardModel, FeedCarouselBannerCardV2> {
        override fun getCardClass(): Class<FeedCarouselBannerCardV2> = FeedCarouselBannerCardV2::class.java
        override fun bind(
            source: FeedCarouselBannerCardModel,
            section: FeedCarouselBannerCardV2
        ) {
            section.section.bindData(source)
        }
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        // Each card gets a new helper built from the injected helper and the card class name,
        // rather than sharing the injected instance.
        return FeedCarouselBannerCardV2(
            EventParamHelper(
                mEventParamHelper,
                FeedCarouselBannerCardV2::class.java.name
            )
        ).apply {
            this.attachInflater(inflater)
            this.attachParent(parent)
        }
    }

    init {
        // Registers CardSection once per binder; it is the only path shown here by which bound
        // models reach cards.
        addSection(CardSection())
    }
}
