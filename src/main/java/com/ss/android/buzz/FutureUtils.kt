package com.ss.android.buzz

import java.util.concurrent.Future

object FutureUtils {
    /**
     * The result of [future], waiting for it while it is still running; null when the work failed
     * or was cancelled.
     */
    fun <T> awaitResult(future: Future<T>): T? = try {
        future.get()
    } catch (e: Exception) {
        null
    }
}
