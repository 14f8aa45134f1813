package com.bytedance.i18n.android.feed.video.logicSlice.controller

import com.ss.android.buzz.section.mediacover.model.VideoCoverModel

/**
 * What a video section's sections and slices ask of the video they show: load and bind its data,
 * play, pause and seek it, and tell its state.
 */
interface VideoController {
    fun loadData(data: VideoCoverModel, autoPlay: Boolean)

    fun updateData(data: VideoCoverModel, preload: Boolean)

    fun setActive(isActive: Boolean)

    fun handleEvent(event: Any?)

    fun bindData(data: VideoCoverModel)

    fun setVisible(isVisible: Boolean)

    fun setAutoPlay(isAutoPlay: Boolean)

    fun setLooping(isLooping: Boolean)

    fun setMuted(isMuted: Boolean)

    fun seekTo(position: Int)

    fun hasVideo(): Boolean

    fun isVideoReady(): Boolean

    fun isVideoCompleted(): Boolean

    fun isVideoPaused(): Boolean

    fun isVideoPlaying(): Boolean

    fun resumeVideo()

    fun pauseVideo()
}
