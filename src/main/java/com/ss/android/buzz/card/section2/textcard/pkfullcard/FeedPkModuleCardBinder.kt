/*
 * Builds a text-model feed card whose media slot holds a PK card section. createSectionGroup
 * creates an impression layout and runs FeedCardSectionBuilder on it. The addMediaSection callback
 * appends a placeholder for FeedPKCardUserStyleContentSection. The layout is then wrapped in a
 * FeedPureTextCardRootSectionGroup. That placeholder's section gets its config from
 * PkFullCardSectionBinder and its data from PkFullCardDataConfig, because both are keyed on the
 * same section class.
 */
package com.ss.android.buzz.card.section2.textcard.pkfullcard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.textcard.card.FeedPureTextCardRootSectionGroup
import com.ss.android.buzz.card.section2.util.FeedCardSectionBuilder
import com.ss.android.buzz.card.section2.util.ImpressionLayoutFactory
import com.ss.android.buzz.card.textcardv2.actionbar.TextCardActionBarConfig
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel
import com.ss.android.buzz.section.trends.pk.FeedPKCardUserStyleContentSection
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

@ServiceBinding(CanvasCardBinderKey::class)
class FeedPkModuleCardBinder(pureTextConfig: TextCardActionBarConfig, pageEventParamHelper: EventParamHelper) :
    FeedArticleItemViewBinder<BuzzTextCardModel, TextCardActionBarConfig>(
        pageEventParamHelper,
        pureTextConfig
    ) {
    override fun dataClass(): Class<BuzzTextCardModel> = BuzzTextCardModel::class.java

    override fun createSectionGroup(
        inflater: LayoutInflater,
        parent: ViewGroup,
        sectionContext: SectionContext
    ): RootSectionGroup<*> {
        val context = parent.context
        val cardView = ImpressionLayoutFactory.createLayout(context)
        // The builder is kept only for its side effect of adding views to cardView; the builder
        // itself is discarded.
        FeedCardSectionBuilder(
            context, feedContext, cardView, sectionContext, textCardConfig
        )
            .addMediaSection { addSectionView(context, cardView) }

        return FeedPureTextCardRootSectionGroup(sectionContext, cardView)
    }

    private fun addSectionView(context: Context, itemView: LinearLayout) {
        // The section class given here is the key that PkFullCardSectionBinder and
        // PkFullCardDataConfig match on.
        val sectionView = SectionPlaceHolderView(context, FeedPKCardUserStyleContentSection::class.java)
        // The placeholder fills the card's width and takes the height it needs.
        sectionView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        sectionView.id = R.id.section_card_media_view
        itemView.addView(sectionView)
    }

    /**
     * Holds the constructor's config so that createSectionGroup can pass it to
     * FeedCardSectionBuilder.
     */
    private val textCardConfig = pureTextConfig
}
