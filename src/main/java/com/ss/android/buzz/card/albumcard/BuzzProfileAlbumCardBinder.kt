/*
 * Binds profile album card models into the canvas feed. The constructor registers SectionBinding
 * once; its bind copies each BuzzProfileAlbumCardModel into the card's data holder section.
 * createCard builds every ProfileAlbumCard with the shared option and batch cache. It also gives
 * each card a child EventParamHelper named after the card class, and sets the inflater and parent
 * the card needs.
 */
package com.ss.android.buzz.card.albumcard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.collection.LongSparseArray
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.SectionBinder
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.albumcard.model.BuzzProfileAlbumCardModel
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV2
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(CanvasCardBinderKey::class)
class BuzzProfileAlbumCardBinder(
    private val eventParamHelper: EventParamHelper,
    private val option: ProfileAlbumCardOption,
    private val batchCache: LongSparseArray<ArticleModel>
) : FeedImpressionItemViewBinderV2<BuzzProfileAlbumCardModel>() {
    class SectionBinding : SectionBinder<BuzzProfileAlbumCardModel, ProfileAlbumCard> {
        override fun getCardClass() = ProfileAlbumCard::class.java
        override fun bind(source: BuzzProfileAlbumCardModel, section: ProfileAlbumCard) {
            // ProfileAlbumCard.onBindData reads this model back through section.getData().
            section.section.setData(source)
        }
    }

    init {
        addSectionBinder(SectionBinding())
    }

    override fun createCard(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): JigsawCard {
        // The child helper is built from the binder's helper and tagged with the card's class
        // name.
        return ProfileAlbumCard(option, EventParamHelper(eventParamHelper, ProfileAlbumCard::class.java.name), batchCache).apply {
            setInflater(inflater)
            setParent(parent)
        }
    }
}
