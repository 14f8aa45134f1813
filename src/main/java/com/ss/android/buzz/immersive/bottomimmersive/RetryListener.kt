package com.ss.android.buzz.immersive.bottomimmersive

/**
 * Told when the user asks to load the feed again after a failure.
 */
interface RetryListener {
    fun onRetry()
}
