/*
 * Builds the compact repost form of a text poll card. It passes no custom placeholder code.
 * Instead it hands FeedRepostTextPollCardMediaSection to the builder's addMediaRepostSections,
 * which sets up the repost media. The card is returned in the same
 * FeedTextPollCardRootSectionGroup as the other text poll binders, so click, impression and
 * exposure handling stay the same.
 */
package com.ss.android.buzz.card.section2.textpoll

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.commonsection.repost.media.poll.text.FeedRepostTextPollCardMediaSection
import com.ss.android.buzz.card.section2.textpoll.card.FeedTextPollCardRootSectionGroup
import com.ss.android.buzz.card.section2.util.FeedCardSectionBuilder
import com.ss.android.buzz.card.section2.util.ImpressionLayoutFactory
import com.ss.android.buzz.card.textpollcard.config.TextPollCardConfig
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(value = CanvasCardBinderKey::class)
class FeedTextPollRepostCardBinderMini(
    val textPollCardConfig: TextPollCardConfig,
    pageEventParamHelper: EventParamHelper
) :
    FeedArticleItemViewBinder<BuzzPollCardModel, TextPollCardConfig>(
        pageEventParamHelper,
        textPollCardConfig
    ) {
    override fun getModelClass() = BuzzPollCardModel::class.java

    override fun createSectionGroup(
        inflater: LayoutInflater,
        parent: ViewGroup,
        sectionContext: SectionContext
    ): RootSectionGroup<*> {
        val context = parent.context
        val cardView = ImpressionLayoutFactory.createLayout(context)
        // Only the media section class is supplied here, and the builder decides how and where the
        // repost sections go in cardView.
        FeedCardSectionBuilder(context, feedContext, cardView, sectionContext, textPollCardConfig)
            .addMediaRepostSections(FeedRepostTextPollCardMediaSection::class.java)
        // Like the other text poll binders, this wraps the same cardView that the builder filled.
        return FeedTextPollCardRootSectionGroup(sectionContext, cardView)
    }
}
