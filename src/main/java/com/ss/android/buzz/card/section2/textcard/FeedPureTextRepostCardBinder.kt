/*
 * Builds the feed card for a reposted plain text post holding BuzzTextCardModel data. It follows
 * FeedPureTextCardBinder, except that it uses the builder's addRepostMediaSection step, whose
 * lambda receives a repost group view. The FeedPureTextMediaSection placeholder is added to that
 * group instead of to the card itself. The outer card view is still the root of a
 * FeedPureTextCardRootSectionGroup.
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
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.textcard.card.FeedPureTextCardRootSectionGroup
import com.ss.android.buzz.card.section2.textcard.media.FeedPureTextMediaSection
import com.ss.android.buzz.card.section2.util.FeedCardSectionBuilder
import com.ss.android.buzz.card.section2.util.ImpressionLayoutFactory
import com.ss.android.buzz.card.textcardv2.actionbar.TextCardActionBarConfig
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * Registered under the same CanvasCardBinderKey as the plain card binder, and it handles the same
 * model class.
 */
@ServiceBinding(CanvasCardBinderKey::class)
class FeedPureTextRepostCardBinder(private val pureTextConfig: TextCardActionBarConfig, pageEventParamHelper: EventParamHelper) :
    FeedArticleItemViewBinder<BuzzTextCardModel, TextCardActionBarConfig>(pageEventParamHelper, pureTextConfig) {

    override fun getModelClass(): Class<BuzzTextCardModel> = BuzzTextCardModel::class.java

    override fun createSectionGroup(
        inflater: LayoutInflater,
        parent: ViewGroup,
        sectionContext: SectionContext
    ): RootSectionGroup<*> {
        val context = parent.context
        val cardView = ImpressionLayoutFactory.createLayout(context)
        // The lambda adds to repostGroupView, not cardView, so the media placeholder nests inside
        // the repost group that the builder provides.
        FeedCardSectionBuilder(context, feedContext, cardView, sectionContext, pureTextConfig)
            .addRepostMediaSection { repostGroupView ->
                addRepostMediaSection(context, repostGroupView)
            }

        return FeedPureTextCardRootSectionGroup(sectionContext, cardView)
    }

    /**
     * Adds the placeholder view of the pure text media section to the repost group.
     */
    private fun addRepostMediaSection(context: Context, cardView: LinearLayout) {
        // The "repost" tag and its own id set this placeholder apart from the plain card's
        // placeholder for the same section class.
        val placeholderViewHolder = SectionPlaceHolderView(context, FeedPureTextMediaSection::class.java, tag = "repost")
        // toInt truncates the converted value, so a pixel result of 31.5 becomes 31.
        val margin = DimensionUtils.dpToPx(12).toInt()
        val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // The top margin is zero, so the placeholder sits directly under the view before it in the
        // repost group. The same margin applies on the left, right and bottom.
        layoutParams.setMargins(margin, 0, margin, margin)
        placeholderViewHolder.layoutParams = layoutParams
        placeholderViewHolder.id = R.id.section_repost_media_view
        cardView.addView(placeholderViewHolder)
    }

}
