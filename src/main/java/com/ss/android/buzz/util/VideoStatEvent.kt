package com.ss.android.buzz.util

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** One video stat: what it measures (such as "load" or "stall") and its value. */
class VideoStatEvent : AsyncEvent() {
    var category: String? = null

    var value: Double = 0.0
}
