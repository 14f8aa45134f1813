/*
 * Builds the feed card view for a BuzzTextCardModel. A LinearLayout from ImpressionLayoutFactory
 * is handed to FeedCardSectionBuilder, whose media step calls back into addMediaSectionView to
 * append a placeholder for FeedPkMiniMediaSection. The filled layout is then wrapped in a
 * FeedPureTextCardRootSectionGroup and returned. pureTextConfig is shared by the base binder and
 * the section builder.
 */
package com.ss.android.buzz.card.section2.textcard.pkminicard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.textcard.card.FeedPureTextCardRootSectionGroup
import com.ss.android.buzz.card.section2.util.FeedCardSectionBuilder
import com.ss.android.buzz.card.section2.util.ImpressionLayoutFactory
import com.ss.android.buzz.card.textcardv2.actionbar.TextCardActionBarConfig
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel
import com.ss.android.buzz.section.mediacover.statemachine.MediaCoverDimens
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * Registered as a CanvasCardBinderKey service, and getModelClass ties this binder to
 * BuzzTextCardModel.
 */
@ServiceBinding(value = CanvasCardBinderKey::class)
class FeedPkMiniCardBinder(
    private val pureTextConfig: TextCardActionBarConfig,
    pageEventParamHelper: EventParamHelper
) :
    FeedArticleItemViewBinder<BuzzTextCardModel, TextCardActionBarConfig>(
        pageEventParamHelper,
        pureTextConfig
    ) {

    override fun getModelClass(): Class<BuzzTextCardModel> {
        return BuzzTextCardModel::class.java
    }

    override fun createView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        sectionContext: SectionContext
    ): RootSectionGroup<*> {
        val context = parent.context
        val layout = ImpressionLayoutFactory.createLayout(context)
        // The builder fills the same layout that the returned group wraps, so it must run before
        // the group is created.
        FeedCardSectionBuilder(
            context,
            feedContext,
            layout,
            sectionContext,
            pureTextConfig
        ).addMediaSection { addMediaSectionView(context, layout) }

        return FeedPureTextCardRootSectionGroup(sectionContext, layout)
    }

    private fun addMediaSectionView(context: Context, layout: LinearLayout) {
        val view =
            SectionPlaceHolderView(context, FeedPkMiniMediaSection::class.java)
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // Only the left and right margins take the media cover padding, so the block lines up
        // horizontally with other media covers and has no vertical margin.
        lp.setMargins(
            MediaCoverDimens.horizontalPadding,
            0,
            MediaCoverDimens.horizontalPadding,
            0
        )
        view.layoutParams = lp
        // The fixed id lets other code find the media slot in the card through
        // R.id.section_card_media_view.
        view.id = R.id.section_card_media_view
        layout.addView(view)
    }
}
