package com.ss.ttvideoframework.constants

import java.util.concurrent.atomic.AtomicInteger

/**
 * Constants of the video player framework; layer ids are handed out one by one.
 */
object VideoPlayerConstants {
    private val lastLayerId = AtomicInteger()

    /** A layer id that no other layer of this process has. */
    fun generateLayerId(): Int = lastLayerId.incrementAndGet()

    /** Ids of the player events that a video controller registers callbacks for. */
    fun getFirstFrameEvent(): Int = 1

    /** The version of the player engine that plays the videos, for the play's error report. */
    fun engineVersion(): Int = 1

    fun getBufferStartEvent(): Int = 2

    fun getBufferEndEvent(): Int = 3

    fun getRenderEndEvent(): Int = 4

    fun getPlayStateEvent(): Int = 5

    fun getPlayErrorEvent(): Int = 6

    fun getPlayCompleteEvent(): Int = 7

    fun getVideoSizeEvent(): Int = 8

    /** Ids of the events that a media view tells the page that plays it. */
    fun playStart(): Int = 9

    fun playError(): Int = getPlayErrorEvent()

    /** The error of a play whose url failed again after it was fetched anew. */
    const val reGetUrlErrorCode = 10001

    /** Carries the (position, duration) pair of the play, in milliseconds. */
    fun progressUpdate(): Int = 10

    fun videoPaused(): Int = 11

    fun videoResumed(): Int = 12

    fun singleTap(): Int = 13

    fun playComplete(): Int = getPlayCompleteEvent()

    /** The events of the play as its layers name them (BaseVideoLayer). */
    fun error(): Int = playError()

    fun renderStart(): Int = playStart()

    fun bufferStart(): Int = PlayerStateInquirer.ON_VIDEO_STALLED

    fun bufferEnd(): Int = PlayerStateInquirer.ON_VIDEO_PLAYABLE

    /** Sent by a layer: the play starts again after its url was fetched anew. */
    fun replay(): Int = 14

    /** Sent by a layer: the viewer asked to try a failed play again. */
    fun retry(): Int = 15

    /** Ids of the player's states that a layer of the media view follows. */
    object PlayerStateInquirer {
        const val ON_INIT_PLAY = 20
        const val ON_VIDEO_PLAY = 21
        const val ON_VIDEO_STALLED = 22
        const val ON_VIDEO_PLAYABLE = 23
        const val PLAYER_UPDATED = 24
    }
}
