package com.bytedance.i18n.android.feed.immersive.section.video

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.immersive.binder.ImmersiveBinder
import com.bytedance.i18n.android.feed.video.config.SimpleVideoSectionConfig
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.section2.video.media.SimpleVideoBinder
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper

/**
 * The video section of a vertical immersive card: the feed card's video config with the page's own
 * slices, and the page's pager, which makes its controller the immersive one (play on, scroll to
 * the next video).
 */
@ServiceBinding(ImmersiveBinder::class)
class ImmersiveVideoBinder : ImmersiveBinder {
    override fun getSectionClass(): Class<out AbsSection<*>> = SimpleVideoSection::class.java

    override fun createSection(
        feedContext: FeedContext,
        videoCardConfig: VideoCardConfig,
        snapHelper: ImmersiveScrollHelper
    ): SectionConfig {
        val feedConfig = SimpleVideoBinder().createSection(feedContext, videoCardConfig) as SimpleVideoSectionConfig
        return SimpleVideoSectionConfig(feedConfig.videoConfig, ImmersiveVideoSliceProvider(videoCardConfig)).apply {
            scrollHelper = snapHelper
        }
    }
}
