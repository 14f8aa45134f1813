/*
 * Registered as a canvas card binder, this supplies BuzzImmersiveNoMoreCard instances for
 * BuzzNoMoreCardModel items. createCard builds the card and attaches the inflater and parent. The
 * ModelToCardBinder added in init pushes each model into the card's section, where the card's
 * bindView reads it.
 */
package com.ss.android.buzz.immersive.card.section

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardModelBinder
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.immersive.card.BuzzNoMoreCardModel

@ServiceBinding(service = CanvasCardBinderKey::class)
open class BuzzImmersiveNoMoreCardBinder : JigsawItemViewBinder<BuzzNoMoreCardModel>() {

    init {
        // Without this section binder the card's section would never receive a model.
        addSectionBinder(ModelToCardBinder())
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        val card = BuzzImmersiveNoMoreCard()
        card.attachInflater(inflater)
        card.attachParent(parent)
        return card
    }

    class ModelToCardBinder : CardModelBinder<BuzzNoMoreCardModel, BuzzImmersiveNoMoreCard> {
        override fun getCardClass(): Class<BuzzImmersiveNoMoreCard> {
            return BuzzImmersiveNoMoreCard::class.java
        }

        override fun bindModel(source: BuzzNoMoreCardModel, section: BuzzImmersiveNoMoreCard) {
            // The parameter named section is the card itself, so section.section is its
            // NoMoreCardSection.
            section.section.bind(source)
        }
    }
}
