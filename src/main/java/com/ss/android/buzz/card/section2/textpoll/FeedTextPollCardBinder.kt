/*
 * Builds the views for a text poll feed card and returns the section group that binds a
 * BuzzPollCardModel to them. createSectionGroup makes one layout with ImpressionLayoutFactory and
 * gives it to FeedCardSectionBuilder with the config. It also passes a lambda that appends a
 * FeedTextPollMediaSection placeholder to that layout. The same layout is then wrapped in
 * FeedTextPollCardRootSectionGroup, so the sections added here live inside the view that the group
 * binds and tracks.
 */
package com.ss.android.buzz.card.section2.textpoll

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.section2.dimens.SectionDimens
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.textpoll.card.FeedTextPollCardRootSectionGroup
import com.ss.android.buzz.card.section2.textpoll.media.FeedTextPollMediaSection
import com.ss.android.buzz.card.section2.util.FeedCardSectionBuilder
import com.ss.android.buzz.card.section2.util.ImpressionLayoutFactory
import com.ss.android.buzz.card.textpollcard.config.TextPollCardConfig
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel
import com.ss.android.buzz.section.mediacover.statemachine.MediaCoverDimens
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

@ServiceBinding(value = CanvasCardBinderKey::class)
class FeedTextPollCardBinder(val textPollCardConfig: TextPollCardConfig, pageEventParamHelper: EventParamHelper) :
    FeedArticleItemViewBinder<BuzzPollCardModel, TextPollCardConfig>(pageEventParamHelper, textPollCardConfig) {
    override fun getModelClass() = BuzzPollCardModel::class.java

    override fun createSectionGroup(inflater: LayoutInflater, parent: ViewGroup, sectionContext: SectionContext): RootSectionGroup<*> {
        val context = parent.context
        val cardView = ImpressionLayoutFactory.createLayout(context)
        // The builder's return value is not kept. Sections reach the card only by being added to
        // cardView, which the lambda does through addMediaSection.
        FeedCardSectionBuilder(context, feedContext, cardView, sectionContext, textPollCardConfig)
            .addMediaSection { addMediaSection(context, cardView) }
        // Wraps the same cardView that the builder filled, so the returned group owns the whole
        // card view tree.
        return FeedTextPollCardRootSectionGroup(sectionContext, cardView)
    }

    /**
     * Appends the media placeholder at the end of cardView. Its content is inflated from
     * FeedTextPollMediaSection, not built here.
     */
    private fun addMediaSection(context: Context, cardView: LinearLayout) {
        SectionPlaceHolderView(context, FeedTextPollMediaSection::class.java).also {
            // Spans the card's full width, and its height follows whatever the media section
            // renders.
            it.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Insets the media by MediaCoverDimens.horizontalPadding on the left and right,
                // and by SectionDimens.paddingBottom above and below.
                setMargins(
                    MediaCoverDimens.horizontalPadding,
                    SectionDimens.paddingBottom,
                    MediaCoverDimens.horizontalPadding,
                    SectionDimens.paddingBottom
                )
            }
            // The non-repost media id. FeedTextPollRepostCardBinder gives its placeholder
            // section_repost_media_view instead.
            it.id = R.id.section_card_media_view
            cardView.addView(it)
        }
    }
}
