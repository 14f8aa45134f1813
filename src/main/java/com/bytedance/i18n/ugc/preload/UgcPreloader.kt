package com.bytedance.i18n.ugc.preload

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.settings.UgcSettings
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Warms up the UGC settings that the posting pages read first, off the main thread, once per process.
 */
object UgcPreloader {
    @Volatile
    private var preloaded = false

    fun preload() {
        if (preloaded) return
        preloaded = true
        GlobalScope.launch(ThreadPools.dispatcher()) {
            UgcSettings.enableNewPublishPage()
        }
    }
}
