/*
 * Wraps a LogicSlice behind the VideoController interface. Most methods pass straight through,
 * with isReady, resumePlayback and pausePlayback exposed under the interface's video-prefixed
 * names. The two marks live only in this class. loadData and bindData reset them before
 * forwarding, but updateData does not, so a data refresh keeps them.
 */
package com.bytedance.i18n.android.feed.video.logicSlice.controller

import com.ss.android.buzz.section.mediacover.model.VideoCoverModel

/**
 * An adapter from LogicSlice to VideoController. Every play call forwards as-is; the delegate keeps
 * only the item's swipe and record marks, which a new item clears.
 */
class LogicSliceDelegate(logicSlice: LogicSlice) : VideoController {
    val logicSlice: LogicSlice

    init {
        this.logicSlice = logicSlice
    }

    /**
     * Set only through setSwipePending and reset to false on each load or bind.
     */
    private var swipePending = false

    /**
     * Flips to true on the first isRecorded call after a load or bind.
     */
    private var recorded = false

    override fun loadData(data: VideoCoverModel, autoPlay: Boolean) {
        // The marks are reset before the slice sees the new data, so any query made during loading
        // already sees them cleared.
        recorded = false
        swipePending = false
        logicSlice.loadData(data, autoPlay)
    }

    override fun updateData(data: VideoCoverModel, preload: Boolean) {
        logicSlice.updateData(data, preload)
    }

    override fun setActive(isActive: Boolean) {
        logicSlice.setActive(isActive)
    }

    override fun handleEvent(event: Any?) {
        logicSlice.handleEvent(event)
    }

    override fun bindData(data: VideoCoverModel) {
        recorded = false
        swipePending = false
        logicSlice.bindData(data)
    }

    override fun setVisible(isVisible: Boolean) {
        logicSlice.setVisible(isVisible)
    }

    override fun setAutoPlay(isAutoPlay: Boolean) {
        logicSlice.setAutoPlay(isAutoPlay)
    }

    override fun setLooping(isLooping: Boolean) {
        logicSlice.setLooping(isLooping)
    }

    override fun setMuted(isMuted: Boolean) {
        logicSlice.setMuted(isMuted)
    }

    override fun seekTo(position: Int) {
        logicSlice.seekTo(position)
    }

    override fun hasVideo(): Boolean {
        return logicSlice.hasVideo()
    }

    override fun isVideoReady(): Boolean {
        return logicSlice.isReady()
    }

    override fun isVideoCompleted(): Boolean {
        return logicSlice.isCompleted()
    }

    override fun isVideoPaused(): Boolean {
        return logicSlice.isPaused()
    }

    override fun isVideoPlaying(): Boolean {
        return logicSlice.isPlaying()
    }

    override fun resumeVideo() {
        logicSlice.resumePlayback()
    }

    override fun pauseVideo() {
        logicSlice.pausePlayback()
    }

    override fun release() {
        logicSlice.release()
    }

    override fun configureVideoSize(data: VideoCoverModel) {
        logicSlice.configureVideoSize(data)
    }

    override fun prepareVideo(data: VideoCoverModel) {
        logicSlice.prepareVideo(data)
    }

    override fun setSwipePending(pending: Boolean) {
        swipePending = pending
    }

    override fun isSwipePending(): Boolean = swipePending

    /**
     * Returns the previous value, then sets the mark. The first call after a load or bind gives
     * false, and every later call gives true until the next reset.
     */
    override fun isRecorded(): Boolean = recorded.also { recorded = true }
}
