package com.ss.android.buzz.home

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Waits three seconds, then restores the fragment's bar scroll flags.
 */
internal class DelayedHomeRefresh(val fragment: BuzzHomeTabFragment) : CheckTask {

    override suspend fun run() {
        // The wait suspends rather than blocks; cancelling the coroutine during it skips the
        // restore.
        delay(3000)
        withContext(ThreadPools.dispatcher()) {
            DelayedHomeRefreshAction(this@DelayedHomeRefresh).run()
        }
    }
}
