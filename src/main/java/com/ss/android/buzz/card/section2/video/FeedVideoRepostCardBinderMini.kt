/*
 * Builds the view tree of a mini video repost card. It follows FeedVideoRepostCardBinder step for
 * step, with the same tag, id and root section group, except that the media placeholder gets no
 * layout params here.
 */
package com.ss.android.buzz.card.section2.video

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.util.FeedCardSectionBuilder
import com.ss.android.buzz.card.section2.util.ImpressionLayoutFactory
import com.ss.android.buzz.card.section2.video.media.FeedVideoCardMediaSectionGroup
import com.ss.android.buzz.card.section2.video.videocard.FeedVideoCardRootSectionGroup
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * The mini repost of a video post: the repost group holds the reposted video's media group at its
 * own size, with no margins of its own.
 */
@ServiceBinding(CanvasCardBinderKey::class)
class FeedVideoRepostCardBinderMini(
    videoCardConfig: VideoCardConfig,
    pageEventParamHelper: EventParamHelper
) : FeedArticleItemViewBinder<BuzzVideoCardModel, VideoCardConfig>(pageEventParamHelper, videoCardConfig) {

    /**
     * Binds BuzzVideoCardModel, as the other video binders do.
     */
    override fun getDataClass(): Class<BuzzVideoCardModel> = BuzzVideoCardModel::class.java

    override fun createSectionGroup(inflater: LayoutInflater, parent: ViewGroup, sectionContext: SectionContext): RootSectionGroup<*> {
        val context = parent.context
        // The builder fills this layout before the root group on the last line receives it.
        val linearLayout = ImpressionLayoutFactory.createLayout(context)
        FeedCardSectionBuilder(context, feedContext, linearLayout, sectionContext, config).addRepostMediaSection {
            // With no layoutParams set, the placeholder takes whatever defaults its container's
            // addView gives. For a LinearLayout parent, those come from
            // generateDefaultLayoutParams, which in a vertical layout means full width and
            // wrap-content height.
            it.addView(SectionGroupPlaceHolderView(context, FeedVideoCardMediaSectionGroup::class.java, tag = "repost").apply {
                // Same repost media id as the full repost binder.
                id = R.id.section_repost_media_view
            })
        }
        return FeedVideoCardRootSectionGroup(sectionContext, linearLayout)
    }
}
