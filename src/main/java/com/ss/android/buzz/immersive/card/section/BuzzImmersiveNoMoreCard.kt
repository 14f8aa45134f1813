/*
 * Renders an end-of-list card from a BuzzNoMoreCardModel. The card inflates a fixed layout and
 * holds one model section. On bindView it wires the see-more listener and copies the section
 * model's title, description and button text into its BuzzNoMoreCardView. The model must be bound
 * into the section before bindView reads it.
 */
package com.ss.android.buzz.immersive.card.section

import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.buzz.immersive.card.BuzzNoMoreCardModel
import com.ss.android.buzz.immersive.card.BuzzNoMoreCardView
import world.social.group.video.share.R

class BuzzImmersiveNoMoreCard : JigsawCard() {

    /**
     * This is the only section of the card, and bindView reads its model.
     */
    val section: JigsawSection.ModelSection<BuzzNoMoreCardModel> = NoMoreCardSection()

    init {
        useLayout(R.layout.feed_buzz_vertical_immersive_no_more_card_layout)
    }

    override fun bindView() {
        super.bindView()
        (getCardView() as BuzzNoMoreCardView).apply {
            initSeeMoreListener()
            setSeeMoreTexts(section.model.title, section.model.description, section.model.buttonText)
        }
    }

    companion object {}

    inner class NoMoreCardSection : JigsawSection.ModelSection<BuzzNoMoreCardModel>() {
        override fun getModelClass(): Class<BuzzNoMoreCardModel> {
            return BuzzNoMoreCardModel::class.java
        }

        override fun getSectionKey(): String {
            return "buzz_no_more_card_model"
        }
    }

}
