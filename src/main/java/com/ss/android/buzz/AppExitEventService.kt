package com.ss.android.buzz

import kotlinx.coroutines.Job

/**
 * Reports the app's exits: each stay in the foreground that ends with the app left in the
 * background.
 */
interface AppExitEventService {
    fun init()

    fun onEnterForeground()

    /** The returned job sends the exit event unless it is cancelled by a return first. */
    fun onEnterBackground(): Job?
}
