/*
 * Builds the view tree for the repost form of the dynamic-sticker card. The flow matches the plain
 * binder: create the card view, hand it the action dispatcher, run FeedCardSectionBuilder, and
 * wrap the card view in a root section group. Here the builder's addRepostMediaSection supplies a
 * repost group view. addRepostSection places a tagged placeholder for
 * FeedDynamicStickerCardRepostSectionGroup into that group view rather than into the card view
 * itself.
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
import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.dynamicsticker.dynamicstickercard.FeedDynamicStickerCardRootSectionGroup
import com.ss.android.buzz.card.section2.dynamicsticker.model.BuzzDynamicStickerCardModel
import com.ss.android.buzz.card.section2.dynamicsticker.repost2.FeedDynamicStickerCardRepostSectionGroup
import com.ss.android.buzz.card.section2.dynamicsticker.view.BuzzDynamicStickerCardView
import com.ss.android.buzz.card.section2.util.FeedCardSectionBuilder
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

@ServiceBinding(key = CanvasCardBinderKey::class)
class FeedDynamicStickerRepostCardBinder(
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
        feedDynamicStickerCardView.setCardActionDispatcher(sectionContext.actionDispatcher)

        FeedCardSectionBuilder(
            context = ctx,
            feedContext = feedContext,
            cardView = feedDynamicStickerCardView,
            sectionContext = sectionContext,
            config = config
        ).addRepostMediaSection { repostGroupView -> addRepostSection(ctx, repostGroupView) }

        return FeedDynamicStickerCardRootSectionGroup(sectionContext, feedDynamicStickerCardView)
    }

    /**
     * The parameter named feedDynamicStickerCardView here is the repost group view handed over by
     * the builder.
     */
    private fun addRepostSection(ctx: Context, feedDynamicStickerCardView: LinearLayout) {
        // Tag "repost" sets this placeholder apart from the plain media placeholder that uses
        // the same kind of view.
        val mediaSessionGroupView = SectionGroupPlaceHolderView(
            ctx,
            FeedDynamicStickerCardRepostSectionGroup::class.java,
            tag = "repost"
        )

        // 12 dp is converted to pixels and truncated by toInt; at a density of 1.5 that gives 18
        // px.
        val mediaSpace = CoreUtils2.DimensionUtils.dpToPx(12).toInt()

        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // No top margin; the placeholder is 12 dp in from the group's left, right and bottom
        // edges.
        lp.setMargins(mediaSpace, 0, mediaSpace, mediaSpace)
        mediaSessionGroupView.layoutParams = lp
        // Gives the placeholder a fixed resource id so it can be found by
        // R.id.section_repost_media_view.
        mediaSessionGroupView.id = R.id.section_repost_media_view
        feedDynamicStickerCardView.addView(mediaSessionGroupView)
    }
}
