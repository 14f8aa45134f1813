/*
 * Binds BuzzVideoCardModel items to the vertical repost immersive card. It picks a layout,
 * installs an ImmersiveSectionProvider on the section context, inflates the card view and wraps it
 * in VerticalRepostVideoImmersiveRootSectionGroup. The class is registered under
 * CanvasCardBinderKey through ServiceBinding.
 */
package com.bytedance.i18n.android.feed.immersive.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.immersive.card.VerticalRepostVideoImmersiveRootSectionGroup
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.impression.FeedImpressionSectionItemViewBinder
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.immersive.settings.ImmersiveSettings
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

@ServiceBinding(value = CanvasCardBinderKey::class)
class VerticalRepostVideoImmersiveCardBinder(
    val videoCardConfig: VideoCardConfig,
    val eventParamHelper: EventParamHelper,
    val snapHelper: ImmersiveScrollHelper
) : FeedImpressionSectionItemViewBinder<BuzzVideoCardModel>(eventParamHelper) {

    override fun modelClass(): Class<BuzzVideoCardModel> = BuzzVideoCardModel::class.java

    override fun createRootSectionGroup(inflater: LayoutInflater, parent: ViewGroup, sectionContext: SectionContext): RootSectionGroup<*> {
        // The comment-box layout is chosen from ImmersiveSettings.hasCommentBox() alone, with no
        // per-feed hidden check.
        val cardLayout = if (ImmersiveSettings.hasCommentBox()) {
            R.layout.feed_buzz_vertical_repost_video_feed_card_layout_with_comment_box
        } else {
            R.layout.feed_buzz_vertical_repost_video_feed_card_layout
        }
        // The provider is set on the context before the root group is constructed with it, so
        // config lookups for this card go through the immersive binder registry.
        sectionContext.setConfigProvider(ImmersiveSectionProvider(feedContext(), videoCardConfig, snapHelper))
        // attachToRoot is false, so the parent only supplies layout params and the view is
        // returned unattached.
        val cardView = inflater.inflate(cardLayout, parent, false)
        return VerticalRepostVideoImmersiveRootSectionGroup(sectionContext, cardView)
    }

}
