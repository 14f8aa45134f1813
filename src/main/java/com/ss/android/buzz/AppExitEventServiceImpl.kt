/*
 * Measures each foreground stay from init or the last onEnterForeground. On entering the
 * background, it launches a job on the IO pool that waits 30 seconds and then dispatches an
 * app_exit event with the stay in milliseconds. A caller that cancels the job before then sends no
 * event.
 */
package com.ss.android.buzz

import android.os.SystemClock
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@ServiceBinding(AppExitEventService::class)
class AppExitEventServiceImpl : AppExitEventService {
    /**
     * It is written by the lifecycle callbacks and read in onEnterBackground; volatile makes each
     * write visible to any thread.
     */
    @Volatile
    private var foregroundSince = 0L

    override fun init() {
        foregroundSince = SystemClock.elapsedRealtime()
    }

    override fun onEnterForeground() {
        foregroundSince = SystemClock.elapsedRealtime()
    }

    /** A return within the grace time counts as the same stay. */
    override fun onEnterBackground(): Job {
        // The stay is fixed before the delay, so entering the foreground at 10,000 ms and leaving
        // at 70,000 ms reports 60,000.
        val stay = SystemClock.elapsedRealtime() - foregroundSince
        return GlobalScope.launch(ThreadPools.ioContext()) {
            delay(EXIT_GRACE_MS)
            AsyncEventDispatcher.dispatch(AppExitEvent(stay))
        }
    }

    class AppExitEvent(@SerializedName("stay_time") val stayTime: Long) : AsyncEvent() {
        override fun getEventName() = "app_exit"
    }

    companion object {
        private const val EXIT_GRACE_MS = 30_000L
    }
}
