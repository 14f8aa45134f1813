/*
 * Creates the recommendation header cards registered under CanvasCardBinderKey and gives each card
 * its model. createCard wires a new KOLRecommendHeaderCard to the inflater, the parent and the
 * feed context saved by init. CardModelBinder stores each KOLRecommendCardModel in the card's
 * model section, where the card's onBind reads it.
 */
package com.ss.android.buzz.kolheader.section

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.android.jigsaw.card.SectionBinder
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.kolheader.KOLRecommendCardModel
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

@ServiceBinding(key = CanvasCardBinderKey::class)
class KOLRecommendHeaderViewBinderV2(
    private val eventParamHelper: EventParamHelper
) : JigsawItemViewBinder<KOLRecommendCardModel>() {

    companion object {

        /**
         * Chooses one of two header layouts through BuzzSettingsKey.select; the card uses the
         * result as its layout id.
         */
        fun getLayoutId() =
            ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).select(
                R.layout.follow_buzz_kol_recommend_header_layout_v2,
                R.layout.follow_buzz_rebranding_kol_recommend_header_layout_v2
            )
    }

    private var feedContext: FeedContext? = null

    init {
        // Added in the constructor, so every card this binder serves gets its model through
        // CardModelBinder.
        addSectionBinder(CardModelBinder())
    }

    /** Binds the cards to the feed of fragment, whose context they send their actions through. */
    fun init(fragment: FeedFragment) {
        // createCard passes the value current at that moment, so cards made before init get a null
        // feed context.
        feedContext = fragment.feedContext
    }

    class CardModelBinder : SectionBinder<KOLRecommendCardModel, KOLRecommendHeaderCard> {
        override fun getSectionClass(): Class<KOLRecommendHeaderCard> = KOLRecommendHeaderCard::class.java

        override fun bind(source: KOLRecommendCardModel, section: KOLRecommendHeaderCard) {
            section.getModelSection().setData(source)
        }
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        val card = KOLRecommendHeaderCard(eventParamHelper)
        card.setInflater(inflater)
        card.setParent(parent)
        card.setFeedContext(feedContext)
        return card
    }
}
