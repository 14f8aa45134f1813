package com.ss.ttvideoframework.constants

import java.util.concurrent.atomic.AtomicInteger

/**
 * Constants of the video player framework; layer ids are handed out one by one.
 */
object VideoPlayerConstants {
    private val lastLayerId = AtomicInteger()

    /** A layer id that no other layer of this process has. */
    fun generateLayerId(): Int = lastLayerId.incrementAndGet()
}
