package com.ss.android.buzz.feed.gif

import android.content.Context
import android.graphics.drawable.Animatable
import com.ss.android.buzz.BzImage
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Plays the animated images of a gallery cover one at a time, in their order. Each item hands in
 * its loaded animation through loadGif; an item that fails to load reports its position through
 * onFrameChange and is skipped. onRepeat plays again from a position, onPause, onRelease and
 * onStop stop what plays, and onStart stops everything before the controller is dropped.
 */
class GalleryCoverAnimationController private constructor(val eventParamHelper: EventParamHelper?) : GifListener {
    private val animations = sortedMapOf<Int, Animatable>()
    private var playing = -1

    override fun loadGif(gifPath: Any?, previewId: Int) {
        val animation = gifPath as? Animatable ?: return
        animations[previewId] = animation
        if (playing < 0) play(previewId)
    }

    override fun onFrameChange(frameIndex: Int) {
        animations.remove(frameIndex)
        if (playing == frameIndex) play(animations.keys.firstOrNull { it > frameIndex } ?: -1)
    }

    override fun onRepeat(loopCount: Int) {
        play(if (loopCount >= 0 && animations.containsKey(loopCount)) loopCount else animations.keys.firstOrNull() ?: -1)
    }

    override fun onPause() = stopPlaying()

    override fun onRelease() = stopPlaying()

    override fun onStop() = stopPlaying()

    override fun onStart() {
        stopPlaying()
        animations.clear()
    }

    private fun play(position: Int) {
        stopPlaying()
        val animation = animations[position] ?: return
        playing = position
        animation.start()
    }

    private fun stopPlaying() {
        animations[playing]?.stop()
        playing = -1
    }

    companion object {
        /** Null when the gallery has no animated image to play. */
        fun create(images: List<BzImage>?, context: Context, eventParamHelper: EventParamHelper?): GifListener? =
            if (images?.any { it.isGif } == true) GalleryCoverAnimationController(eventParamHelper) else null
    }
}
