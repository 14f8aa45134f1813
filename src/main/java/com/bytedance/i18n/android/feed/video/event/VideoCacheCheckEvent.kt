package com.bytedance.i18n.android.feed.video.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Whether the loader had enough of the video cached to prepare it (isCacheEnough 1 or 0).
 */
class VideoCacheCheckEvent(val position: String, val cacheSize: Long, val isCacheEnough: Int) : AsyncEvent()
