/*
 * Registers, under CanvasCardBinderKey, a view binder that builds CreatorProofCard instances
 * sharing one feed view model and routes each CreatorProofCardModel into the card's section.
 */
package com.ss.android.buzz.card.creatorproof

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.android.jigsaw.card.SectionBinder
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.feed.CreatorProofCardModel
import com.ss.android.buzz.feed.framework.base.AbsFeedViewModel as BaseFeedViewModel

@ServiceBinding(CanvasCardBinderKey::class)
class CreatorProofCardViewBinder(private val viewModel: BaseFeedViewModel): JigsawItemViewBinder<CreatorProofCardModel>() {

    init {
        // Done in init so the section binder is registered before any card is created.
        registerBinder(CreatorProofCardBinder())
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        // Each card receives the inflater and parent it is built with, plus the shared view model
        // its dismiss click removes items from.
        return CreatorProofCard(viewModel).apply { attachInflater(inflater); attachParent(parent) }
    }

    class CreatorProofCardBinder : SectionBinder<CreatorProofCardModel, CreatorProofCard> {

        override fun sectionClass(): Class<CreatorProofCard> {
            return CreatorProofCard::class.java
        }

        override fun bind(source: CreatorProofCardModel, section: CreatorProofCard) {
            // Fills the data holder that CreatorProofCard.onBind reads when wiring its click
            // listeners.
            section.section.bindData(source)
        }

    }
}
