/*
 * Builds the section tree of the canvas card for BuzzImageTextCardModel items. The base binder
 * calls createSectionGroup from createViewHolder with a SectionContext whose store and config
 * provider are already set. An impression layout becomes the card's container,
 * FeedCardSectionBuilder receives it with a lambda that places the media placeholder, and the
 * result is wrapped in FeedCanvasCardRootSectionGroup.
 */
package com.ss.android.buzz.card.section2.canvas

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.canvas.config.CanvasCardConfig
import com.ss.android.buzz.card.imagetextcard.model.BuzzImageTextCardModel
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.canvas.canvscard.FeedCanvasCardRootSectionGroup
import com.ss.android.buzz.card.section2.canvas.media.FeedCanvasMediaSection
import com.ss.android.buzz.card.section2.util.FeedCardSectionBuilder
import com.ss.android.buzz.card.section2.util.ImpressionLayoutFactory
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * The image-text (canvas) card: the card's head, its text drawn over its image, then its body.
 */
@ServiceBinding(CanvasCardBinderKey::class)
class FeedCanvasCardBinder(
    canvasConfig: CanvasCardConfig,
    pageEventParamHelper: EventParamHelper
) : FeedArticleItemViewBinder<BuzzImageTextCardModel, CanvasCardConfig>(pageEventParamHelper, canvasConfig) {

    /**
     * The constructor parameter is not a property, so it is kept here for the builder; the same
     * object is also the base's config.
     */
    private val cardConfig = canvasConfig

    /**
     * Overriding getDataClass is enough: the base's getModelClass reads it, and createViewHolder
     * throws if it is null.
     */
    override fun getDataClass(): Class<BuzzImageTextCardModel> = BuzzImageTextCardModel::class.java

    override fun createSectionGroup(inflater: LayoutInflater, parent: ViewGroup, sectionContext: SectionContext): RootSectionGroup<*> {
        val context = parent.context
        val linearLayout = ImpressionLayoutFactory.createLayout(context)
        // addMediaSection hands the lambda a container, and the lambda puts the media placeholder
        // into it.
        FeedCardSectionBuilder(context, feedContext, linearLayout, sectionContext, cardConfig).addMediaSection {
            // The placeholder names FeedCanvasMediaSection as the section that fills this slot.
            it.addView(SectionPlaceHolderView(context, FeedCanvasMediaSection::class.java).apply {
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                id = R.id.section_card_media_view
            })
        }
        // The root group wraps the same layout the builder filled, and SectionCard shows that
        // group's rootView.
        return FeedCanvasCardRootSectionGroup(sectionContext, linearLayout)
    }
}
