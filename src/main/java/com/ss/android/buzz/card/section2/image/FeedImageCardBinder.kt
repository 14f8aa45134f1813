/*
 * Builds an image card's view tree for the feed. getDataClass ties the binder to
 * BuzzImageCardModel. createSectionGroup makes the root layout and lets FeedCardSectionBuilder add
 * the card's sections to it, with a media placeholder in the media slot. It then wraps the filled
 * layout in the card's root section group.
 */
package com.ss.android.buzz.card.section2.image

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.imagecardv2.ImageCardV2Card
import com.ss.android.buzz.card.imagecardv2.model.BuzzImageCardModel
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.image.imagecard.FeedImageCardSectionRootGroup
import com.ss.android.buzz.card.section2.image.media.FeedImageCardMediaSectionGroup
import com.ss.android.buzz.card.section2.util.FeedCardSectionBuilder
import com.ss.android.buzz.card.section2.util.ImpressionLayoutFactory
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * The image card: the card's head, the post's gallery (its images and music), then its body.
 */
@ServiceBinding(CanvasCardBinderKey::class)
class FeedImageCardBinder(
    imageConfig: ImageCardV2Card,
    pageEventParamHelper: EventParamHelper
) : FeedArticleItemViewBinder<BuzzImageCardModel, ImageCardV2Card>(pageEventParamHelper, imageConfig) {

    /**
     * Only BuzzImageCardModel data is bound by this binder.
     */
    override fun getDataClass(): Class<BuzzImageCardModel> = BuzzImageCardModel::class.java

    override fun createSectionGroup(inflater: LayoutInflater, parent: ViewGroup, sectionContext: SectionContext): RootSectionGroup<*> {
        val context = parent.context
        // The builder fills this layout before the root group receives it, so the group gets the
        // sections already in place.
        val linearLayout = ImpressionLayoutFactory.createLayout(context)
        FeedCardSectionBuilder(context, feedContext, linearLayout, sectionContext, config).addMediaSection {
            // The placeholder names FeedImageCardMediaSectionGroup by its class instead of holding
            // an instance, and spans the card's width at its content's height.
            it.addView(SectionGroupPlaceHolderView(context, FeedImageCardMediaSectionGroup::class.java).apply {
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // section_card_media_view marks the card's own media slot; the repost binders use
                // section_repost_media_view.
                id = R.id.section_card_media_view
            })
        }
        return FeedImageCardSectionRootGroup(sectionContext, linearLayout)
    }
}
