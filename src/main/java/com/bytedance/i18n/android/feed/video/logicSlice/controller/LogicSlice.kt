package com.bytedance.i18n.android.feed.video.logicSlice.controller

import com.ss.android.buzz.section.mediacover.model.VideoCoverModel

/**
 * The playback logic of a video section, as LogicSliceDelegate hands it on to a VideoController.
 */
interface LogicSlice {
    fun loadData(data: VideoCoverModel, autoPlay: Boolean)

    fun updateData(data: VideoCoverModel, preload: Boolean)

    var isActive: Boolean

    fun handleEvent(event: Any?)

    fun bindData(data: VideoCoverModel)

    fun setVisible(isVisible: Boolean)

    fun setAutoPlay(isAutoPlay: Boolean)

    fun setLooping(isLooping: Boolean)

    fun setMuted(isMuted: Boolean)

    fun seekTo(position: Int)

    fun hasVideo(): Boolean

    fun isReady(): Boolean

    fun isCompleted(): Boolean

    fun isPaused(): Boolean

    fun isPlaying(): Boolean

    fun resumePlayback()

    fun pausePlayback()

    /** Stops the item's play and frees its player. */
    fun release()

    /** Lays out the video view at the size of the item's video. */
    fun configureVideoSize(data: VideoCoverModel)

    /** Readies the item's play ahead of its start. */
    fun prepareVideo(data: VideoCoverModel)
}

/** Marks the slice's item active, the call by which a VideoController hands it on. */
fun LogicSlice.setActive(isActive: Boolean) {
    this.isActive = isActive
}
