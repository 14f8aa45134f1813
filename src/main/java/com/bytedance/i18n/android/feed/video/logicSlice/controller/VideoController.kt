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

    /** Hands the item to the controller, as bindData does. */
    fun setVideoData(data: VideoCoverModel) = bindData(data)

    /** Readies the item's play ahead of its start, as prepareVideo. */
    fun requestVideo(data: VideoCoverModel) = prepareVideo(data)

    fun setVisible(isVisible: Boolean)

    fun setAutoPlay(isAutoPlay: Boolean)

    /** Lets the item play by itself, as setAutoPlay. */
    fun setAutoPlayAllowed(allowed: Boolean) = setAutoPlay(allowed)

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

    fun release()

    fun configureVideoSize(data: VideoCoverModel)

    fun prepareVideo(data: VideoCoverModel)

    /** A swipe on to the next item waits for the play address that it asked for. */
    fun setSwipePending(pending: Boolean)

    fun isSwipePending(): Boolean

    /** Whether the end of the item's play is already recorded; the first ask marks it so. */
    fun isRecorded(): Boolean
}
