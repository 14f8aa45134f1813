/*
 * Builds the view tree of a mini image repost card. Instead of a placeholder filled in by a
 * lambda, createSectionGroup gives FeedCardSectionBuilder.addMediaRepostSections the class of
 * FeedImageCardMediaSection, a single section rather than the media section group, and the builder
 * places it. The filled layout is then wrapped in the image card's root section group.
 */
package com.ss.android.buzz.card.section2.image

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.imagecardv2.ImageCardV2Card
import com.ss.android.buzz.card.imagecardv2.model.BuzzImageCardModel
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.image.imagecard.FeedImageCardSectionRootGroup
import com.ss.android.buzz.card.section2.image.media.FeedImageCardMediaSection
import com.ss.android.buzz.card.section2.util.FeedCardSectionBuilder
import com.ss.android.buzz.card.section2.util.ImpressionLayoutFactory
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The mini repost of an image post: the repost groups hold only the reposted gallery.
 */
@ServiceBinding(CanvasCardBinderKey::class)
class FeedImageRepostCardBinderMini(
    imageConfig: ImageCardV2Card,
    pageEventParamHelper: EventParamHelper
) : FeedArticleItemViewBinder<BuzzImageCardModel, ImageCardV2Card>(pageEventParamHelper, imageConfig) {

    /**
     * Binds the same BuzzImageCardModel as the other image binders.
     */
    override fun getDataClass(): Class<BuzzImageCardModel> = BuzzImageCardModel::class.java

    override fun createSectionGroup(inflater: LayoutInflater, parent: ViewGroup, sectionContext: SectionContext): RootSectionGroup<*> {
        val linearLayout = ImpressionLayoutFactory.createLayout(parent.context)
        // The builder adds the sections to the layout here, before the root group receives it.
        FeedCardSectionBuilder(parent.context, feedContext, linearLayout, sectionContext, config)
            .addMediaRepostSections(FeedImageCardMediaSection::class.java)
        return FeedImageCardSectionRootGroup(sectionContext, linearLayout)
    }
}
