/*
 * Builds the dynamic-sticker media part of a detail page, both as a standalone block and nested in
 * a rounded repost card. Both media placeholders here wrap section groups. The repost one uses a
 * separate repost group class rather than the standalone media group. Each builder sets
 * full-width, wrap-height params and a fixed id, then appends to the LinearLayout it is given. The
 * repost path creates a round container first and gives the group placeholder a lambda that fills
 * it with head, content, media and delete sections and returns it.
 */
package com.ss.android.buzz.detailrefactor.detailmedia

import android.content.Context
import android.widget.LinearLayout
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPxInt
import com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup.FeedCardRepostMediaSectionGroup
import com.ss.android.buzz.card.section2.dynamicsticker.media.FeedDynamicStickerCardMediaSectionGroup
import com.ss.android.buzz.card.section2.dynamicsticker.repost2.FeedDynamicStickerCardRepostSectionGroup
import com.ss.android.buzz.card.section2.dimens.CardSectionUtils
import com.ss.android.buzz.detailrefactor.FeedDetailSectionBuilder
import com.ss.android.buzz.detailrefactor.detailcontent.DetailContentProvider
import com.ss.android.buzz.section.mediacover.statemachine.MediaCoverDimens
import world.social.group.video.share.R

@ServiceBinding(DetailContentProvider::class)
class DynamicStickerMediaDetailSection : DetailContentProvider {

    /**
     * Fixed key "dynamic_sticker_media", distinct from the keys of the other providers in this
     * package.
     */
    override val typeName: String
        get() = "dynamic_sticker_media"

    override fun addDetailSection(context: Context, detailSectionGroupView: LinearLayout) {
        addMediaSection(context, detailSectionGroupView)
    }

    override fun addRepostSection(context: Context, repostSectionGroupView: LinearLayout) {
        addRepostGroupSection(context, repostSectionGroupView)
    }

    /**
     * Side margins come from MediaCoverDimens.horizontalPadding instead of the 16dp used by the
     * repost card, with CardSectionUtils.paddingBottom above and below. Each call appends a new
     * child under the same section_card_media_view id.
     */
    private fun addMediaSection(context: Context, detailSectionGroupView: LinearLayout) {
        val cardMediaSection =
            SectionGroupPlaceHolderView(context, FeedDynamicStickerCardMediaSectionGroup::class.java)
        val cardMediaSectionParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                MediaCoverDimens.horizontalPadding,
                CardSectionUtils.paddingBottom,
                MediaCoverDimens.horizontalPadding,
                CardSectionUtils.paddingBottom
            )
        }
        cardMediaSection.layoutParams = cardMediaSectionParams
        cardMediaSection.id = R.id.section_card_media_view
        detailSectionGroupView.addView(cardMediaSection)
    }

    /**
     * Despite its name, detailSectionGroupView receives the repost container. The round layout is
     * built before the placeholder, and viewCreator adds sections to that captured instance rather
     * than a new one, then returns it.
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
            // Side margins only; the repost card has no top or bottom margin.
            setMargins(16.dpToPxInt(), 0, 16.dpToPxInt(), 0)
        }
        repostGroupView.layoutParams = cardRepostGroupSectionParams
        repostGroupView.id = R.id.section_repost_group_view
        detailSectionGroupView.addView(repostGroupView)
    }

    /**
     * Uses FeedDynamicStickerCardRepostSectionGroup, not the standalone media group, and tags it
     * "repost".
     */
    private fun addRepostMediaSection(context: Context, detailSectionGroupView: LinearLayout) {
        val cardMediaSection =
            SectionGroupPlaceHolderView(
                context,
                FeedDynamicStickerCardRepostSectionGroup::class.java,
                tag = "repost"
            )
        val cardMediaSectionParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // toInt truncates the Float result, so a value like 31.5 becomes 31.
            val horizontalPadding = 12.dpToPx().toInt()
            val verticalPadding = CardSectionUtils.paddingBottom
            // The bottom margin reuses the 12dp horizontal value; only the top uses paddingBottom.
            setMargins(horizontalPadding, verticalPadding, horizontalPadding, horizontalPadding)
        }
        cardMediaSection.layoutParams = cardMediaSectionParams
        // This id is separate from the standalone media view's section_card_media_view.
        cardMediaSection.id = R.id.section_repost_media_view
        detailSectionGroupView.addView(cardMediaSection)
    }
}
