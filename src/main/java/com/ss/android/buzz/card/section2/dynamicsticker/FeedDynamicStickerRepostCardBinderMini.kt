/*
 * Builds a compact repost dynamic-sticker card. FeedCardSectionBuilder adds the repost sections
 * and uses FeedRepostVideoCardMediaSection for the media inside the repost, so this binder creates
 * no placeholder, margins or ids of its own. The filled card view is wrapped in the same root
 * section group type as the other dynamic-sticker binders.
 */
package com.ss.android.buzz.card.section2.dynamicsticker

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.commonsection.repost.media.video.FeedRepostVideoCardMediaSection
import com.ss.android.buzz.card.section2.dynamicsticker.dynamicstickercard.FeedDynamicStickerCardRootSectionGroup
import com.ss.android.buzz.card.section2.dynamicsticker.model.BuzzDynamicStickerCardModel
import com.ss.android.buzz.card.section2.dynamicsticker.view.BuzzDynamicStickerCardView
import com.ss.android.buzz.card.section2.util.FeedCardSectionBuilder
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(key = CanvasCardBinderKey::class)
class FeedDynamicStickerRepostCardBinderMini(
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
        // Unlike the other two dynamic-sticker binders, no action dispatcher is set on this card
        // view here.
        val feedDynamicStickerCardView = BuzzDynamicStickerCardView(ctx)

        // The media section class is passed in directly, so the builder lays out the repost media
        // itself instead of calling back into this binder.
        FeedCardSectionBuilder(
            context = ctx,
            feedContext = feedContext,
            cardView = feedDynamicStickerCardView,
            sectionContext = sectionContext,
            config = config
        ).addMediaRepostSections(FeedRepostVideoCardMediaSection::class.java)

        // Wraps the card view after the builder has added its sections, as in the other binders.
        return FeedDynamicStickerCardRootSectionGroup(sectionContext, feedDynamicStickerCardView)
    }
}
