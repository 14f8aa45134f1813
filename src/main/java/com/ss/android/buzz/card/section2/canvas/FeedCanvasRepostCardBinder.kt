/*
 * Builds the section tree of a repost canvas card for BuzzImageTextCardModel items. The steps
 * match the plain canvas card: an impression layout, then FeedCardSectionBuilder with a lambda for
 * the media slot, then FeedCanvasCardRootSectionGroup. The differences are addRepostMediaSection
 * in place of addMediaSection, a placeholder tagged "repost" and the repost media view id.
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
 * A repost of an image-text post: the reposted text and image sit in the repost group, filled by
 * the canvas media section's "repost" parser.
 */
@ServiceBinding(CanvasCardBinderKey::class)
class FeedCanvasRepostCardBinder(
    canvasConfig: CanvasCardConfig,
    pageEventParamHelper: EventParamHelper
) : FeedArticleItemViewBinder<BuzzImageTextCardModel, CanvasCardConfig>(pageEventParamHelper, canvasConfig) {

    /**
     * The constructor parameter is not a property, so it is kept here for the builder.
     */
    private val cardConfig = canvasConfig

    /**
     * The base's getModelClass reads this, and createViewHolder fails without it.
     */
    override fun getDataClass(): Class<BuzzImageTextCardModel> = BuzzImageTextCardModel::class.java

    override fun createSectionGroup(inflater: LayoutInflater, parent: ViewGroup, sectionContext: SectionContext): RootSectionGroup<*> {
        val context = parent.context
        val linearLayout = ImpressionLayoutFactory.createLayout(context)
        // addRepostMediaSection gives the lambda the container of the repost area.
        FeedCardSectionBuilder(context, feedContext, linearLayout, sectionContext, cardConfig).addRepostMediaSection {
            // The tag "repost" sets this placeholder apart from the plain card's placeholder,
            // which uses the same section class.
            it.addView(SectionPlaceHolderView(context, FeedCanvasMediaSection::class.java, tag = "repost").apply {
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // This id differs from the plain card's section_card_media_view, so each layout
                // can find its own slot.
                id = R.id.section_repost_media_view
            })
        }
        // The card's root view is this layout, wrapped by the same root group as in the plain
        // canvas card.
        return FeedCanvasCardRootSectionGroup(sectionContext, linearLayout)
    }
}
