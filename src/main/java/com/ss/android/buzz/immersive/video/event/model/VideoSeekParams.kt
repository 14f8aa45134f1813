package com.ss.android.buzz.immersive.video.event.model

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.EventParams

/** A seek's part of a video event: the item's parameters, the direction, the play mode and what moved it. */
class VideoSeekParams : EventParams {
    private val combined = LinkedHashMap<String, Any?>()
    var direction: String? = null
    var mVideoPlayMode: String? = null
    var by: String? = null

    fun combineParams(params: EventParams) {
        combined.putAll(params.toMap())
    }

    override fun toMap(): Map<String, Any?> = LinkedHashMap(combined).apply {
        put("direction", direction)
        put("video_play_mode", mVideoPlayMode)
        put("by", by)
    }
}

/** The event sent when the user drags the video's seek bar. */
class SeekGestureEvent : AsyncEvent()
