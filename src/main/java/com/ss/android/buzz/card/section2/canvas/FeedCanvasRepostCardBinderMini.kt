/*
 * Builds the section tree of the small image-text repost card. The steps match the other canvas
 * binders. The builder's addMediaRepostSections receives the media section class and places it
 * itself, so this binder passes no lambda and no tag or view id.
 */
package com.ss.android.buzz.card.section2.canvas

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.canvas.config.CanvasCardConfig
import com.ss.android.buzz.card.imagetextcard.model.BuzzImageTextCardModel
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.canvas.canvscard.FeedCanvasCardRootSectionGroup
import com.ss.android.buzz.card.section2.canvas.media.FeedCanvasMediaSection
import com.ss.android.buzz.card.section2.util.FeedCardSectionBuilder
import com.ss.android.buzz.card.section2.util.ImpressionLayoutFactory
import com.ss.android.framework.statistic.params.EventParamHelper

/** The small form of an image-text repost: the reposted media in the mini repost groups. */
@ServiceBinding(CanvasCardBinderKey::class)
class FeedCanvasRepostCardBinderMini(
    canvasConfig: CanvasCardConfig,
    pageEventParamHelper: EventParamHelper
) : FeedArticleItemViewBinder<BuzzImageTextCardModel, CanvasCardConfig>(pageEventParamHelper, canvasConfig) {

    /**
     * The constructor parameter is not a property, so it is kept here for the builder.
     */
    private val cardConfig = canvasConfig

    /**
     * The base's getModelClass reads this, and createViewHolder throws if it is null.
     */
    override fun getDataClass(): Class<BuzzImageTextCardModel> = BuzzImageTextCardModel::class.java

    override fun createSectionGroup(inflater: LayoutInflater, parent: ViewGroup, sectionContext: SectionContext): RootSectionGroup<*> {
        val linearLayout = ImpressionLayoutFactory.createLayout(parent.context)
        // Only FeedCanvasMediaSection is named here, and the builder decides the placeholders and
        // their place in the layout.
        FeedCardSectionBuilder(parent.context, feedContext, linearLayout, sectionContext, cardConfig)
            .addMediaRepostSections(FeedCanvasMediaSection::class.java)
        // The root group wraps the layout the builder filled.
        return FeedCanvasCardRootSectionGroup(sectionContext, linearLayout)
    }
}
