/*
 * Binds BuzzVideoCardModel items to the vertical immersive video card. The rebranding flag picks
 * between the rebranding and standard layout families. Within each family, the comment-box variant
 * is used only when settings enable comment boxes and they are not hidden for this feed context.
 * The view is obtained through ViewPreloader instead of the passed inflater, then wrapped in
 * VerticalVideoImmersiveRootSectionGroup after the same provider setup as the repost binder.
 */
package com.bytedance.i18n.android.feed.immersive.binder

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.immersive.card.VerticalVideoImmersiveRootSectionGroup
import com.bytedance.i18n.android.feed.settings.rebrandingConfigFlagB
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.impression.FeedImpressionSectionItemViewBinder
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.immersive.settings.ImmersiveSettings
import com.ss.android.buzz.immersive.snap.ImmersiveCommentBoxHelper
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

@ServiceBinding(value = CanvasCardBinderKey::class)
class VerticalVideoImmersiveCardBinder2(
    val videoCardConfig: VideoCardConfig,
    val eventParamHelper: EventParamHelper,
    val snapHelper: ImmersiveScrollHelper
) : FeedImpressionSectionItemViewBinder<BuzzVideoCardModel>(eventParamHelper) {

    override fun modelClass(): Class<BuzzVideoCardModel> = BuzzVideoCardModel::class.java

    override fun createRootSectionGroup(inflater: LayoutInflater, parent: ViewGroup, sectionContext: SectionContext): RootSectionGroup<*> {
        val cardLayout = if (rebrandingConfigFlagB) {
            // Example: with the flag true, hasCommentBox true and the box hidden for this feed,
            // the result is the plain rebranding layout.
            if (ImmersiveSettings.hasCommentBox() && !ImmersiveCommentBoxHelper.isCommentBoxHidden(feedContext())) {
                R.layout.feed_buzz_video_feed_card_layout_vertical_refactor_rebranding_with_comment_box
            } else {
                R.layout.feed_buzz_video_feed_card_layout_vertical_refactor_rebranding
            }
        } else {
            if (ImmersiveSettings.hasCommentBox() && !ImmersiveCommentBoxHelper.isCommentBoxHidden(feedContext())) {
                R.layout.feed_buzz_video_feed_card_layout_vertical_refactor_with_comment_box
            } else {
                R.layout.feed_buzz_video_feed_card_layout_vertical_refactor
            }
        }
        // The provider is installed before the root group is built from this context, as in the
        // repost binder.
        sectionContext.setConfigProvider(ImmersiveSectionProvider(feedContext(), videoCardConfig, snapHelper))

        // parent.context must be an Activity, or the cast throws ClassCastException.
        val cardView = ViewPreloader.obtainLayoutView(parent.context as Activity, cardLayout, parent)
        return VerticalVideoImmersiveRootSectionGroup(sectionContext, cardView)
    }

    companion object
}
