/*
 * Builds the image-poll media part of a detail page in two forms: a standalone block and a copy
 * nested inside a rounded repost card. The public overrides forward to private builders. These
 * create a placeholder for FeedImagePollMediaSection, set full-width, wrap-height params and a
 * fixed id, and append it to the given LinearLayout. In the repost form, a round container is
 * created first. The group placeholder's lambda adds head, content, media and delete sections to
 * it in that order before returning it. No fields hold state between calls.
 */
package com.ss.android.buzz.detailrefactor.detailmedia

import android.content.Context
import android.widget.LinearLayout
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPxInt
import com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup.FeedCardRepostMediaSectionGroup
import com.ss.android.buzz.card.section2.imagepoll.media.FeedImagePollMediaSection
import com.ss.android.buzz.card.section2.dimens.CardSectionUtils
import com.ss.android.buzz.detailrefactor.FeedDetailSectionBuilder
import com.ss.android.buzz.detailrefactor.detailcontent.DetailContentProvider
import world.social.group.video.share.R

@ServiceBinding(DetailContentProvider::class)
class ImagePollMediaDetailSection : DetailContentProvider {

    /**
     * Fixed key "image_poll_media"; no other provider in this package shares it.
     */
    override val typeName: String
        get() = "image_poll_media"

    override fun addDetailSection(context: Context, detailSectionGroupView: LinearLayout) {
        addMediaSection(context, detailSectionGroupView)
    }

    override fun addRepostSection(context: Context, repostSectionGroupView: LinearLayout) {
        addRepostGroupSection(context, repostSectionGroupView)
    }

    /**
     * 16dp side margins with CardSectionUtils.paddingBottom above and below. Repeated calls append
     * further children that all carry section_card_media_view.
     */
    private fun addMediaSection(context: Context, detailSectionGroupView: LinearLayout) {
        val cardMediaSection =
            SectionPlaceHolderView(context, FeedImagePollMediaSection::class.java)
        val cardMediaSectionParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                16.dpToPxInt(),
                CardSectionUtils.paddingBottom,
                16.dpToPxInt(),
                CardSectionUtils.paddingBottom
            )
        }
        cardMediaSection.layoutParams = cardMediaSectionParams
        cardMediaSection.id = R.id.section_card_media_view
        detailSectionGroupView.addView(cardMediaSection)
    }

    /**
     * detailSectionGroupView here is the repost container handed to addRepostSection. The lambda
     * adds into the round layout captured from the line above and returns that same object.
     */
    private fun addRepostGroupSection(context: Context, detailSectionGroupView: LinearLayout) {
        val repostSectionGroupView = CardSectionUtils.createRoundLayout(context)
        val repostGroupView = SectionGroupPlaceHolderView(
            context,
            FeedCardRepostMediaSectionGroup::class.java,
            // Fills the round container with the repost head, content, media and delete sections
            viewCreator = {
                FeedDetailSectionBuilder.addRepostHeadSection(
                    context,
                    repostSectionGroupView
                )
                FeedDetailSectionBuilder.addRepostContentSection(context, repostSectionGroupView)
                addRepostMediaSection(context, repostSectionGroupView)
                FeedDetailSectionBuilder.addRepostDeleteSection(context, repostSectionGroupView)
                repostSectionGroupView
            }
        )
        val cardRepostGroupSectionParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Only horizontal margins, so the repost card gets no vertical spacing of its own.
            setMargins(16.dpToPxInt(), 0, 16.dpToPxInt(), 0)
        }
        repostGroupView.layoutParams = cardRepostGroupSectionParams
        repostGroupView.id = R.id.section_repost_group_view
        detailSectionGroupView.addView(repostGroupView)
    }

    /**
     * Same section class as the standalone block; the only difference in construction is the
     * "repost" tag.
     */
    private fun addRepostMediaSection(context: Context, detailSectionGroupView: LinearLayout) {
        val cardMediaSection =
            SectionPlaceHolderView(
                context,
                FeedImagePollMediaSection::class.java,
                tag = "repost"
            )
        val cardMediaSectionParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Converting with toInt discards the fraction, so 31.5 becomes 31.
            val horizontalPadding = 12.dpToPx().toInt()
            val verticalPadding = CardSectionUtils.paddingBottom
            // The bottom margin reuses the 12dp side value, not paddingBottom, which is applied to
            // the top only.
            setMargins(horizontalPadding, verticalPadding, horizontalPadding, horizontalPadding)
        }
        cardMediaSection.layoutParams = cardMediaSectionParams
        cardMediaSection.id = R.id.section_repost_media_view
        // Kept distinct from section_card_media_view so the nested and standalone media views each
        // have their own id.
        detailSectionGroupView.addView(cardMediaSection)
    }
}
