package com.bytedance.i18n.sdk.core.section.resource

import android.os.Handler
import android.os.Looper

/**
 * The one main-thread handler that sections post their work to.
 */
object MainHandlerHolder {
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun get(): Handler = mainHandler
}
