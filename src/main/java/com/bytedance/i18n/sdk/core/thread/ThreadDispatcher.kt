package com.bytedance.i18n.sdk.core.thread

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread. */
object ThreadDispatcher {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun mainHandler(): Handler = handler

    /** Queues the action on the main thread. */
    @JvmStatic
    fun dispatch(action: () -> Unit) {
        handler.post(action)
    }
}
