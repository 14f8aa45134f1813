/*
 * Builds the view tree for an image poll card and wraps it in a root section group.
 * createSectionGroup makes an impression layout and lets FeedCardSectionBuilder add the media
 * section. That section's callback appends a placeholder for FeedImagePollMediaSection. The method
 * then returns FeedImagePollCardRootSectionGroup over that same layout. The constructor's config
 * is kept in pollConfig for the builder.
 */
package com.ss.android.buzz.card.section2.imagepoll

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.imagepollcard.config.ImagePollCardConfig
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.imagepoll.card.FeedImagePollCardRootSectionGroup
import com.ss.android.buzz.card.section2.imagepoll.media.FeedImagePollMediaSection
import com.ss.android.buzz.card.section2.util.FeedCardSectionBuilder
import com.ss.android.buzz.card.section2.util.ImpressionLayoutFactory
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

@ServiceBinding(CanvasCardBinderKey::class)
class FeedImagePollCardBinder(
    imagePollConfig: ImagePollCardConfig,
    pageEventParamHelper: EventParamHelper
) : FeedArticleItemViewBinder<BuzzPollCardModel, ImagePollCardConfig>(
    pageEventParamHelper,
    imagePollConfig
) {

    override fun getDataClass(): Class<BuzzPollCardModel> {
        return BuzzPollCardModel::class.java
    }

    override fun createSectionGroup(
        inflater: LayoutInflater,
        parent: ViewGroup,
        sectionContext: SectionContext
    ): RootSectionGroup<*> {
        val context = parent.context
        val linearLayout = ImpressionLayoutFactory.createLayout(context)

        // The builder instance is discarded. What matters is what it adds to linearLayout, which
        // the root group below wraps.
        FeedCardSectionBuilder(context, feedContext, linearLayout, sectionContext, pollConfig)
            .addMediaSection {
                // The callback appends to the outer linearLayout built here, unlike the repost
                // binder, whose callback appends to the layout it is handed.
                addPollMediaView(context, linearLayout)
            }

        return FeedImagePollCardRootSectionGroup(sectionContext, linearLayout)
    }

    /**
     * The placeholder spans the full width and wraps its height. The fixed id
     * section_card_media_view makes it findable by id within the card.
     */
    private fun addPollMediaView(context: Context, linearLayout: LinearLayout) {
        linearLayout.addView(
            SectionPlaceHolderView(context, FeedImagePollMediaSection::class.java).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                id = R.id.section_card_media_view
            }
        )
    }

    /**
     * Holds the constructor's config so createSectionGroup can pass it to FeedCardSectionBuilder.
     */
    private val pollConfig = imagePollConfig
}
