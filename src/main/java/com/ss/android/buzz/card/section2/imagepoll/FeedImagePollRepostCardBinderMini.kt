/*
 * Builds a repost image poll card by letting FeedCardSectionBuilder add the repost sections
 * itself. It is given FeedRepostImagePollCardMediaSection as the media section class instead of a
 * callback that inserts a placeholder. The result is wrapped in the same
 * FeedImagePollCardRootSectionGroup as the other poll binders, and the model type is again
 * BuzzPollCardModel.
 */
package com.ss.android.buzz.card.section2.imagepoll

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.imagepollcard.config.ImagePollCardConfig
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.commonsection.repost.media.poll.image.FeedRepostImagePollCardMediaSection
import com.ss.android.buzz.card.section2.imagepoll.card.FeedImagePollCardRootSectionGroup
import com.ss.android.buzz.card.section2.util.FeedCardSectionBuilder
import com.ss.android.buzz.card.section2.util.ImpressionLayoutFactory
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(CanvasCardBinderKey::class)
class FeedImagePollRepostCardBinderMini(
    imagePollConfig: ImagePollCardConfig,
    pageEventParamHelper: EventParamHelper
) : FeedArticleItemViewBinder<BuzzPollCardModel, ImagePollCardConfig>(
    pageEventParamHelper,
    imagePollConfig
) {

    override fun getDataClass(): Class<BuzzPollCardModel> {
        return BuzzPollCardModel::class.java
    }

    override fun createSectionGroup(
        inflater: LayoutInflater,
        parent: ViewGroup,
        sectionContext: SectionContext
    ): RootSectionGroup<*> {
        val context = parent.context
        val linearLayout = ImpressionLayoutFactory.createLayout(context)

        // Passing the section class rather than a callback leaves view creation and layout params
        // to the builder. The builder instance itself is not kept.
        FeedCardSectionBuilder(context, feedContext, linearLayout, sectionContext, pollConfig)
            .addMediaRepostSections(FeedRepostImagePollCardMediaSection::class.java)

        // The root group wraps the layout the builder filled, so the repost sections sit under it.
        return FeedImagePollCardRootSectionGroup(sectionContext, linearLayout)
    }

    /**
     * Constructor config kept for the builder call in createSectionGroup.
     */
    private val pollConfig = imagePollConfig
}
