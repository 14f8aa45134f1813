package com.bytedance.i18n.sdk.core.view_preloader.global_reuse

import android.os.Handler
import android.os.Looper

/** Runs the clean-up of recycled views on the main thread after the recycle callback returns. */
object GlobalReuseExecutor {
    private val handler = Handler(Looper.getMainLooper())

    fun post(task: () -> Unit) {
        handler.post(task)
    }
}
