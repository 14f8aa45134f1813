package com.bytedance.i18n.android.feed.immersive.section.video

import com.bytedance.i18n.android.feed.immersive.section.video.logicSlice.vertical.DoubleTapLikeSection
import com.bytedance.i18n.android.feed.immersive.section.video.logicSlice.vertical.ImmersiveLifecycleSection
import com.bytedance.i18n.android.feed.immersive.section.video.logicSlice.vertical.VerticalActionSlice
import com.bytedance.i18n.android.feed.immersive.section.video.logicSlice.vertical.VerticalVideoStatusSlice
import com.bytedance.i18n.android.feed.video.config.VideoSliceProvider
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.ss.android.buzz.card.section2.video.media.SimpleVideoSliceProvider
import com.ss.android.buzz.card.videocard.config.VideoCardConfig

/**
 * The slices of a vertical immersive card's video: the feed card's, then the page's own (double tap
 * to like, the page's play status and auto swipe, the cover toggle, the page monitor).
 */
class ImmersiveVideoSliceProvider(private val config: VideoCardConfig) : VideoSliceProvider {
    override fun provideSlices(videoSection: SimpleVideoSection): List<AbsSectionSlice> =
        SimpleVideoSliceProvider(config).provideSlices(videoSection) + listOf(
            DoubleTapLikeSection(videoSection),
            VerticalVideoStatusSlice(videoSection),
            VerticalActionSlice(videoSection),
            ImmersiveLifecycleSection(videoSection)
        )
}
