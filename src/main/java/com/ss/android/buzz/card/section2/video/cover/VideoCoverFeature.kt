package com.ss.android.buzz.card.section2.video.cover

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.FeedStateConfig

/**
 * The config of a section on a video card's cover: the cover's state config, and the callback
 * that gives the section its slices.
 */
class VideoCoverFeature(val config: MediaCoverConfig, val callback: VideoCoverSectionCallback) : SectionConfig() {
    val stateConfig: MediaCoverConfig get() = config

    fun coverCallback(): VideoCoverSectionCallback = callback

    /** The play state of the card's video, which the video card's binders give as the config. */
    fun getVideoConfig(): FeedStateConfig = config as FeedStateConfig
}
