package com.bytedance.i18n.android.feed.video.controller

import com.bytedance.i18n.android.feed.video.logicSlice.controller.videoController
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice

/**
 * The playback of the video that a slice's section shows, as the section's VideoController tells
 * it; a section without a controller has nothing playing.
 */
class VideoPlaybackController private constructor(private val slice: AbsSectionSlice) {

    fun isPlaying(): Boolean = slice.videoController()?.isVideoPlaying() == true

    companion object {
        fun of(slice: AbsSectionSlice): VideoPlaybackController = VideoPlaybackController(slice)
    }
}
