/*
 * Builds a text poll card shown inside a repost. It follows the same steps as
 * FeedTextPollCardBinder but uses the builder's repost media hook. The builder passes a repost
 * group view to the lambda, and the poll media placeholder is added to that view, not directly to
 * the card layout. The placeholder is tagged "repost", gets a smaller fixed margin and its own id,
 * and the card is still bound by FeedTextPollCardRootSectionGroup.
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
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.textpoll.card.FeedTextPollCardRootSectionGroup
import com.ss.android.buzz.card.section2.textpoll.media.FeedTextPollMediaSection
import com.ss.android.buzz.card.section2.util.FeedCardSectionBuilder
import com.ss.android.buzz.card.section2.util.ImpressionLayoutFactory
import com.ss.android.buzz.card.textpollcard.config.TextPollCardConfig
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

@ServiceBinding(value = CanvasCardBinderKey::class)
class FeedTextPollRepostCardBinder(
    val textPollCardConfig: TextPollCardConfig,
    pageEventParamHelper: EventParamHelper
) :
    FeedArticleItemViewBinder<BuzzPollCardModel, TextPollCardConfig>(
        pageEventParamHelper,
        textPollCardConfig
    ) {
    override fun getModelClass() = BuzzPollCardModel::class.java

    override fun createSectionGroup(
        inflater: LayoutInflater,
        parent: ViewGroup,
        sectionContext: SectionContext
    ): RootSectionGroup<*> {
        val context = parent.context
        val cardView = ImpressionLayoutFactory.createLayout(context)
        FeedCardSectionBuilder(context, feedContext, cardView, sectionContext, textPollCardConfig)
            .addRepostMediaSection { repostGroupView -> addRepostMediaSection(context, repostGroupView) }
        return FeedTextPollCardRootSectionGroup(sectionContext, cardView)
    }
    /**
     * Here cardView is the repost group view passed in by the lambda, not the layout created in
     * createSectionGroup.
     */
    private fun addRepostMediaSection(context: Context, cardView: LinearLayout) {
        // Uses the same section class as the plain card. The "repost" tag is the only thing that
        // distinguishes this placeholder when it is constructed.
        SectionPlaceHolderView(context, FeedTextPollMediaSection::class.java, tag = "repost").also {
            // Converted once and reused for three margins. toInt drops any fraction, so for
            // example 31.5 becomes 31.
            val padding = CoreUtils.px(12).toInt()
            it.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The top margin is 0, so the media sits directly under the content before it in
                // the repost group. The left, right and bottom margins are equal.
                setMargins(padding, 0, padding, padding)
            }
            it.id = R.id.section_repost_media_view
            cardView.addView(it)
        }
    }
}
