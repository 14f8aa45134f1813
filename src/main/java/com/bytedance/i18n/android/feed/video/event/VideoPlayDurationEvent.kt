package com.bytedance.i18n.android.feed.video.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * How long a video played (duration, in milliseconds) from where it started (position).
 */
class VideoPlayDurationEvent(val position: String, val duration: Long, val preRendered: Int = 0) : AsyncEvent() {
    /** A play that ran to its end: how long it ran, whether it was pre-rendered (1 or 0), from where. */
    constructor(duration: Long, preRendered: Int, position: Int) : this(position.toString(), duration, preRendered)
}
