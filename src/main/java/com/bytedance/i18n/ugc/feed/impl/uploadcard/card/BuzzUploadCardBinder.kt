/*
 * Registered under CanvasCardBinderKey, this binder creates a BuzzUploadCard for the feed
 * fragment. Its one section binder passes each BuzzUploadCardModel to the card's cardModelSection.
 */
package com.bytedance.i18n.ugc.feed.impl.uploadcard.card

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.android.jigsaw.card.JigsawSectionBinder
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.feed.framework.FeedFragment

/**
 * 描述：发布卡片构造器
 */
@ServiceBinding(CanvasCardBinderKey::class)
class BuzzUploadCardBinder(val fragment: FeedFragment) : JigsawItemViewBinder<BuzzUploadCardModel>() {

    init {
        addSectionBinder(UploadCardSectionBinding())
    }

    /**
     * Each call builds a new card and gives it the inflater and parent before returning it.
     */
    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        val card = BuzzUploadCard(fragment)
        card.attachInflater(inflater)
        card.attachParent(parent)
        return card
    }

    class UploadCardSectionBinding : JigsawSectionBinder<BuzzUploadCardModel, BuzzUploadCard> {

        override fun sectionClass() = BuzzUploadCard::class.java

        /**
         * Binding only forwards the model; the card section does the actual view work.
         */
        override fun bind(source: BuzzUploadCardModel, section: BuzzUploadCard) {
            section.cardModelSection.bind(source)
        }
    }
}
