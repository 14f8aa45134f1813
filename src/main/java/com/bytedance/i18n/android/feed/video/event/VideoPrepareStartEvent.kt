package com.bytedance.i18n.android.feed.video.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * A prepare of the video was asked for, from position.
 */
class VideoPrepareStartEvent(val position: String) : AsyncEvent()
