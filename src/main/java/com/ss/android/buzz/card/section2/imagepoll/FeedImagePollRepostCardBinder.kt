/*
 * Builds the view tree for a repost of an image poll card. createSectionGroup makes an impression
 * layout and asks FeedCardSectionBuilder for a repost media section. In that section's callback it
 * adds a placeholder for FeedImagePollMediaSection, tagged "repost", to the layout passed in. It
 * then wraps the outer layout in FeedImagePollCardRootSectionGroup. The model type and root group
 * match the plain image poll binder; only the media placement differs.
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
import com.ss.android.uilib.utils.DimensionUtils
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
class FeedImagePollRepostCardBinder(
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

        FeedCardSectionBuilder(context, feedContext, linearLayout, sectionContext, pollConfig)
            .addRepostMediaSection {
                // it is the LinearLayout the builder supplies to the callback, which need not be
                // the outer linearLayout, and the placeholder is added there.
                addRepostMediaView(context, it)
            }

        return FeedImagePollCardRootSectionGroup(sectionContext, linearLayout)
    }

    private fun addRepostMediaView(context: Context, linearLayout: LinearLayout) {
        linearLayout.addView(
            SectionPlaceHolderView(context, FeedImagePollMediaSection::class.java, tag = "repost").apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Only the bottom margin is set, to 12dp converted to pixels and truncated by
                    // toInt, so a dpToPx result of 31.5 becomes 31.
                    setMargins(0, 0, 0, DimensionUtils.dpToPx(12).toInt())
                }
                id = R.id.section_repost_media_view
            }
        )
    }

    /**
     * Holds the constructor's config so createSectionGroup can pass it to FeedCardSectionBuilder.
     */
    private val pollConfig = imagePollConfig
}
