/*
 * Decides which slices a SimpleVideoSection gets for a video card. On each provideSlices call it
 * reads the held card config to choose between a click-to-play slice and a media viewer slice. The
 * other twelve slices are added every time, so each call returns a new list of thirteen slices.
 */
package com.ss.android.buzz.card.section2.video.media

import com.bytedance.i18n.android.feed.video.config.VideoSliceProvider
import com.bytedance.i18n.android.feed.video.logicSlice.cover.CoverSlice
import com.bytedance.i18n.android.feed.video.logicSlice.cover.CoverStateSlice
import com.bytedance.i18n.android.feed.video.logicSlice.fullScreen.FullScreenLogicSlice
import com.bytedance.i18n.android.feed.video.logicSlice.status.VideoStatusSection
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.ss.android.buzz.card.section2.video.media.slice.click.VideoClickSlice
import com.ss.android.buzz.card.section2.video.media.slice.click.VideoMediaViewerSlice
import com.ss.android.buzz.card.section2.video.media.slice.control.VideoControlSlice
import com.ss.android.buzz.card.section2.video.media.slice.download.VideoDownloadSlice
import com.ss.android.buzz.card.section2.video.media.slice.fullScreen.FullScreenSlice
import com.ss.android.buzz.card.section2.video.media.slice.impression.VideoImpressionSlice
import com.ss.android.buzz.card.section2.video.media.slice.preload.VideoPreloadSlice
import com.ss.android.buzz.card.section2.video.media.slice.status.PlayStatusSlice
import com.ss.android.buzz.card.section2.video.media.slice.status.VideoAutoPlaySlice
import com.ss.android.buzz.card.videocard.config.VideoCardConfig

class SimpleVideoSliceProvider(private val config: VideoCardConfig) : VideoSliceProvider {

    override fun provideSlices(videoSection: SimpleVideoSection): List<AbsSectionSlice> {
        val slices = mutableListOf<AbsSectionSlice>()
        // Exactly one of the two click-handling slices is added, so a card never gets both.
        // VideoClickSlice is used when click play is enabled, and VideoMediaViewerSlice otherwise.
        if (config.isClickPlayEnabled()) {
            slices += VideoClickSlice(videoSection)
        } else {
            slices += VideoMediaViewerSlice(videoSection)
        }
        // The remaining slices follow the click slice in this fixed order: control, download,
        // preload, play status, autoplay, impression, full screen, status, full screen logic,
        // cover and cover state.
        slices.add(VideoControlSlice(videoSection))
        slices.add(VideoDownloadSlice(videoSection))
        slices.add(VideoPreloadSlice(videoSection))
        slices.add(PlayStatusSlice(videoSection))
        slices.add(VideoAutoPlaySlice(videoSection))
        slices.add(VideoImpressionSlice(videoSection))
        slices.add(FullScreenSlice(videoSection))
        slices.add(VideoStatusSection(videoSection))
        slices.add(FullScreenLogicSlice(videoSection))
        slices.add(CoverSlice(videoSection))
        slices.add(CoverStateSlice(videoSection))
        return slices
    }
}
