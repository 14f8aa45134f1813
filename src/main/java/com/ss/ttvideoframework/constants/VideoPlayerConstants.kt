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

    fun getBufferStartEvent(): Int = 2

    fun getBufferEndEvent(): Int = 3

    fun getRenderEndEvent(): Int = 4

    fun getPlayStateEvent(): Int = 5

    fun getPlayErrorEvent(): Int = 6

    fun getPlayCompleteEvent(): Int = 7

    fun getVideoSizeEvent(): Int = 8
}
