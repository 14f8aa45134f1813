/*
 * Builds the vote card for the feed. The binder's init registers three section binders, each
 * naming its section class through getSectionClass, and bindCard adds the hat, content and UGC
 * entrance sections to the card made by createCard. The section binders then copy fields of a
 * BuzzVideoVoteCardModel into each section's provider. The statistic helper given at construction
 * is shared by the content and entrance sections.
 */
package com.bytedance.i18n.business.trends.videovote

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.impressionGroup
import com.bytedance.i18n.android.feed.impressionManager
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.android.jigsaw.card.SectionBinder
import com.bytedance.i18n.business.trends.videovote.card.BuzzVideoVoteCard
import com.bytedance.i18n.business.trends.videovote.model.BuzzVideoVoteCardModel
import com.bytedance.i18n.business.trends.videovote.model.ImpressionHolder
import com.bytedance.i18n.business.trends.videovote.model.ModuleInfoHolder
import com.bytedance.i18n.business.trends.videovote.model.VoteRulesTextModel
import com.bytedance.i18n.business.trends.videovote.section.BuzzUgcEntranceSection
import com.bytedance.i18n.business.trends.videovote.section.BuzzVideoVoteContentSection
import com.bytedance.i18n.business.trends.videovote.section.BuzzVideoVoteHatSection
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(
    service = CanvasCardBinderKey::class
)
class BuzzVideoVoteCardBinder(val statisticHelper: EventParamHelper) : JigsawItemViewBinder<BuzzVideoVoteCardModel>() {

    init {
        registerSectionBinder(ContentSectionBinder())
        registerSectionBinder(HatSectionBinder())
        registerSectionBinder(UgcEntranceSectionBinder())
    }

    override fun bindCard(jCard: JigsawCard) {
        super.bindCard(jCard)
        jCard.addSection(BuzzVideoVoteHatSection())
        // Only the content section gets impression settings, an ImpressionHolder pairing the feed
        // context's impression manager and impression group; the hat and entrance sections get
        // none.
        jCard.addSection(BuzzVideoVoteContentSection(statisticHelper, ImpressionHolder(getFeedContext().impressionManager, getFeedContext().impressionGroup)))
        jCard.addSection(BuzzUgcEntranceSection(statisticHelper))
    }

    /**
     * The card inflates its layout before it is attached to parent, and apply returns that same
     * instance as the result.
     */
    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard =
        BuzzVideoVoteCard().apply {
            inflate(inflater)
            attachTo(parent)
        }

    class HatSectionBinder : SectionBinder<BuzzVideoVoteCardModel, BuzzVideoVoteHatSection> {
        override fun getSectionClass(): Class<BuzzVideoVoteHatSection> = BuzzVideoVoteHatSection::class.java

        override fun bindSection(source: BuzzVideoVoteCardModel, target: BuzzVideoVoteHatSection) {
            // moduleInfo is wrapped even when it is null, so every bind sets a fresh model on the
            // hat provider.
            target.hatProvider.model = ModuleInfoHolder(source.moduleInfo)
        }
    }

    class UgcEntranceSectionBinder : SectionBinder<BuzzVideoVoteCardModel, BuzzUgcEntranceSection> {
        override fun getSectionClass(): Class<BuzzUgcEntranceSection> = BuzzUgcEntranceSection::class.java

        override fun bindSection(source: BuzzVideoVoteCardModel, target: BuzzUgcEntranceSection) {
            // When moduleInfo is null the provider's model is not touched, so it keeps any value
            // set by an earlier bind.
            source.moduleInfo?.let {
                target.moduleInfoProvider.model = it
            }
        }
    }

    class ContentSectionBinder : SectionBinder<BuzzVideoVoteCardModel, BuzzVideoVoteContentSection> {
        override fun getSectionClass(): Class<BuzzVideoVoteContentSection> = BuzzVideoVoteContentSection::class.java

        override fun bindSection(source: BuzzVideoVoteCardModel, target: BuzzVideoVoteContentSection) {
            // The module info and article list are passed as they are, null included, together
            // with the impression id and card id.
            target.modelProvider.model = VoteRulesTextModel(source.moduleInfo, source.articles, source.impr_Id, source.id)
        }
    }
}
