package com.bytedance.i18n.android.feed.video.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * How long a video played (duration, in milliseconds) from where it started (position).
 */
class VideoPlayDurationEvent(val position: String, val duration: Long) : AsyncEvent()
