/*
 * Turns video load and stall events into VideoStatEvent records and hands them to the async
 * dispatcher. A load reports its ready time as is, and a stall reports its count converted to a
 * Double.
 */
package com.ss.android.buzz.util

import com.ss.android.buzz.immersive.video.event.VideoEvents
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

object VideoEventReporter {
    @JvmStatic
    fun reportLoad(loadEvent: VideoEvents.LoadEvent) {
        AsyncEventDispatcher.dispatch(VideoStatEvent().apply {
            category = "load"
            value = loadEvent.mVideoReadyTime
        })
    }

    @JvmStatic
    fun reportStall(stallUniqueEvent: VideoEvents.StallUniqueEvent) {
        AsyncEventDispatcher.dispatch(VideoStatEvent().apply {
            category = "stall"
            value = stallUniqueEvent.mStallCount.toDouble()
        })
    }

}
