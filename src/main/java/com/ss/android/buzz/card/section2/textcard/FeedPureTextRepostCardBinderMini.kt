/*
 * Builds a compact variant of the reposted plain text card for BuzzTextCardModel data. Unlike the
 * other two binders, it adds no placeholder of its own. It passes the
 * FeedRepostPureTextCardMediaSection class to FeedCardSectionBuilder.addTextRepostSections, which
 * handles the repost sections. The card view is wrapped in the same
 * FeedPureTextCardRootSectionGroup, so binding, click and impression handling match the other text
 * cards.
 */
package com.ss.android.buzz.card.section2.textcard

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.commonsection.repost.media.puretext.FeedRepostPureTextCardMediaSection
import com.ss.android.buzz.card.section2.textcard.card.FeedPureTextCardRootSectionGroup
import com.ss.android.buzz.card.section2.util.FeedCardSectionBuilder
import com.ss.android.buzz.card.section2.util.ImpressionLayoutFactory
import com.ss.android.buzz.card.textcardv2.actionbar.TextCardActionBarConfig
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Registered under CanvasCardBinderKey like the other text card binders. The config is shared by
 * the base binder and the builder.
 */
@ServiceBinding(CanvasCardBinderKey::class)
class FeedPureTextRepostCardBinderMini(
    private val pureTextConfig: TextCardActionBarConfig,
    pageEventParamHelper: EventParamHelper
) : FeedArticleItemViewBinder<BuzzTextCardModel, TextCardActionBarConfig>(
    pageEventParamHelper,
    pureTextConfig
) {

    override fun getModelClass(): Class<BuzzTextCardModel> = BuzzTextCardModel::class.java

    override fun createSectionGroup(
        inflater: LayoutInflater,
        parent: ViewGroup,
        sectionContext: SectionContext
    ): RootSectionGroup<*> {
        val context = parent.context
        val cardView = ImpressionLayoutFactory.createLayout(context)
        // Only the section class is passed here, so no margins, tag or id are set in this file for
        // the media view.
        FeedCardSectionBuilder(context, feedContext, cardView, sectionContext, pureTextConfig)
            .addTextRepostSections(FeedRepostPureTextCardMediaSection::class.java)
        return FeedPureTextCardRootSectionGroup(sectionContext, cardView)
    }
}
