package com.bytedance.i18n.android.feed.video.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * A surface for the prepared video is ready; the flags (1 or 0) tell whether play or the video is blocked.
 */
class VideoSurfaceReadyEvent(val position: String, val playBlocked: Int, val videoBlocked: Int) : AsyncEvent()
