/*
 * Builds the view tree for a feed dynamic-sticker card and is registered as a canvas card binder
 * for BuzzDynamicStickerCardModel. createSectionGroup creates one BuzzDynamicStickerCardView and
 * gives it the section context's action dispatcher. It then lets FeedCardSectionBuilder add the
 * media section, whose placeholder view comes from addMediaSectionView. The same card view, now
 * holding those children, is wrapped in the returned root section group. The builder, the card
 * view and the root group all share the one SectionContext passed in.
 */
package com.ss.android.buzz.card.section2.dynamicsticker

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.dimens.SectionDimens
import com.ss.android.buzz.card.section2.dynamicsticker.dynamicstickercard.FeedDynamicStickerCardRootSectionGroup
import com.ss.android.buzz.card.section2.dynamicsticker.media.FeedDynamicStickerCardMediaSectionGroup
import com.ss.android.buzz.card.section2.dynamicsticker.model.BuzzDynamicStickerCardModel
import com.ss.android.buzz.card.section2.dynamicsticker.view.BuzzDynamicStickerCardView
import com.ss.android.buzz.card.section2.util.FeedCardSectionBuilder
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.section.mediacover.statemachine.MediaCoverDimens
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(key = CanvasCardBinderKey::class)
class FeedDynamicStickerCardBinder(
    dynamicStickerCardConfig: VideoCardConfig,
    pageEventHelper: EventParamHelper
) : FeedArticleItemViewBinder<BuzzDynamicStickerCardModel, VideoCardConfig>(
    pageEventHelper,
    dynamicStickerCardConfig
) {
    override fun getModelClass(): Class<BuzzDynamicStickerCardModel>? = BuzzDynamicStickerCardModel::class.java

    override fun createSectionGroup(
        inflater: LayoutInflater,
        parent: ViewGroup,
        sectionContext: SectionContext
    ): RootSectionGroup<*> {
        val ctx = parent.context
        val feedDynamicStickerCardView = BuzzDynamicStickerCardView(ctx)
        // Uses the same dispatcher that the sections reach through sectionContext, so card-level
        // and section-level actions go to one dispatcher.
        feedDynamicStickerCardView.setCardActionDispatcher(sectionContext.actionDispatcher)

        FeedCardSectionBuilder(
            context = ctx,
            feedContext = feedContext,
            cardView = feedDynamicStickerCardView,
            sectionContext = sectionContext,
            config = config
        ).addMediaSection {
            // addView appends, so the media placeholder lands after any children the card view
            // already holds when the builder runs this block.
            addMediaSectionView(ctx, feedDynamicStickerCardView)
        }

        // The root group gets the card view the builder just filled, so it must be created after
        // the builder call.
        return FeedDynamicStickerCardRootSectionGroup(sectionContext, feedDynamicStickerCardView)
    }

    /**
     * Adds a placeholder that stands in for FeedDynamicStickerCardMediaSectionGroup, full width
     * with its height wrapping the content.
     */
    private fun addMediaSectionView(ctx: Context, feedDynamicStickerCardView: LinearLayout) {
        val mediaSessionGroupView = SectionGroupPlaceHolderView(
            ctx,
            FeedDynamicStickerCardMediaSectionGroup::class.java
        )

        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Inset left and right by the media cover's horizontal padding, and top and bottom by the
        // shared section vertical padding.
        lp.setMargins(
            MediaCoverDimens.horizontalPadding,
            SectionDimens.verticalPadding,
            MediaCoverDimens.horizontalPadding,
            SectionDimens.verticalPadding
        )
        mediaSessionGroupView.layoutParams = lp
        feedDynamicStickerCardView.addView(mediaSessionGroupView)
    }
}
