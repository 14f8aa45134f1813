package com.bytedance.i18n.im.framework

import android.os.Handler
import android.os.Looper

/** Runs IM work on the main thread after what is running now; name tells the work apart. */
object LaunchUtils {
    private val handler = Handler(Looper.getMainLooper())

    fun launch(name: String, block: () -> Unit) {
        handler.post(block)
    }
}
