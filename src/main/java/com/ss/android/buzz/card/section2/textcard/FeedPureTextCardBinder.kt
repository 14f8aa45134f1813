/*
 * Builds the feed card view for a plain text post holding BuzzTextCardModel data.
 * createSectionGroup makes a LinearLayout card with ImpressionLayoutFactory and passes it, with
 * the feed context and action bar config, to FeedCardSectionBuilder. It also gives the builder a
 * lambda that appends a FeedPureTextMediaSection placeholder to that card. The same card view then
 * becomes the root of a FeedPureTextCardRootSectionGroup, so the sections built here and the root
 * group share one view.
 */
package com.ss.android.buzz.card.section2.textcard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.dimens.SectionDimens
import com.ss.android.buzz.card.section2.textcard.card.FeedPureTextCardRootSectionGroup
import com.ss.android.buzz.card.section2.textcard.media.FeedPureTextMediaSection
import com.ss.android.buzz.card.section2.util.FeedCardSectionBuilder
import com.ss.android.buzz.card.section2.util.ImpressionLayoutFactory
import com.ss.android.buzz.card.textcardv2.actionbar.TextCardActionBarConfig
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel
import com.ss.android.buzz.section.mediacover.statemachine.MediaCoverDimens
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * Registered under CanvasCardBinderKey through ServiceBinding. The pureTextConfig given here goes
 * both to the base binder and to the section builder, so both read one config.
 */
@ServiceBinding(CanvasCardBinderKey::class)
class FeedPureTextCardBinder(private val pureTextConfig: TextCardActionBarConfig, pageEventParamHelper: EventParamHelper) :
    FeedArticleItemViewBinder<BuzzTextCardModel, TextCardActionBarConfig>(pageEventParamHelper, pureTextConfig) {

    /**
     * Tells the base binder which model class this card handles; the repost binders in this
     * package return the same class.
     */
    override fun getModelClass(): Class<BuzzTextCardModel> = BuzzTextCardModel::class.java

    override fun createSectionGroup(
        inflater: LayoutInflater,
        parent: ViewGroup,
        sectionContext: SectionContext
    ): RootSectionGroup<*> {
        val context = parent.context
        val cardView = ImpressionLayoutFactory.createLayout(context)
        // Only the media step is customised. The builder receives a lambda rather than a finished
        // view, so the placeholder uses the same context and card view that the root group gets.
        FeedCardSectionBuilder(context, feedContext, cardView, sectionContext, pureTextConfig)
            .addMediaSection {
                addMediaSection(context, cardView)
            }
        return FeedPureTextCardRootSectionGroup(sectionContext, cardView)
    }

    /**
     * Adds the placeholder view of the pure text media section to the card.
     */
    private fun addMediaSection(context: Context, cardView: LinearLayout) {
        val placeholderView = SectionPlaceHolderView(context, FeedPureTextMediaSection::class.java)
        // Horizontal margins come from MediaCoverDimens, while top and bottom both use the section
        // bottom padding, giving equal gaps above and below the media.
        val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        layoutParams.setMargins(
            MediaCoverDimens.horizontalPadding,
            SectionDimens.getPaddingBottom(),
            MediaCoverDimens.horizontalPadding,
            SectionDimens.getPaddingBottom()
        )
        placeholderView.layoutParams = layoutParams
        // A fixed id lets this placeholder be found in the card. The repost binder uses
        // section_repost_media_view instead, so the two never share an id.
        placeholderView.id = R.id.section_card_media_view
        cardView.addView(placeholderView)
    }
}
