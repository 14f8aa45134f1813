package com.bytedance.i18n.business.feed.startup.monitor

import android.os.SystemClock
import com.bytedance.i18n.di.ServiceBinding

/** Tracks the app's start up to the moment the feed is first shown. */
interface FeedStartupTracker {
    fun onFeedShown()
}

/**
 * Records, once, the time since the process started at which the feed was first shown; later
 * calls keep the first value.
 */
@ServiceBinding(FeedStartupTracker::class)
class FeedStartupTrackerImpl : FeedStartupTracker {
    override fun onFeedShown() {
        if (feedShownElapsedMillis < 0) {
            feedShownElapsedMillis = SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime()
        }
    }

    companion object {
        @Volatile
        var feedShownElapsedMillis: Long = -1L
            private set
    }
}
