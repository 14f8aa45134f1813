package com.ss.ttvideoframework.event

import com.ss.ttvideoframework.constants.VideoPlayerConstants

/** The player's events that a card's parts observe, under the keys of VideoPlayerConstants. */
object PlayerEvents {
    /** The play moved on: the value is the Pair of position and duration, in milliseconds. */
    @JvmField
    val VIDEO_PROGRESS = VideoPlayerConstants.progressUpdate()

    /** The play's first frame is shown. */
    fun firstFrame(): Int = VideoPlayerConstants.getFirstFrameEvent()
}
