package com.bytedance.i18n.foundation.init

import com.bytedance.i18n.foundation.init_gecko.FalconxInit
import com.bytedance.i18n.foundation.init_gecko.GeckoCallbackQueue
import com.bytedance.i18n.foundation.init_gecko.GeckoInit
import com.bytedance.lego.init.model.InitTask

/**
 * Sets up the resource updater and the web loader that serves pages from its resources, then tells
 * the callbacks that were queued before it was set up.
 */
class InitGeckoTask : InitTask() {
    override fun run() {
        GeckoInit.initialize()
        FalconxInit.initFalconx()
        val queued = GeckoCallbackQueue.pendingCallbacks.toList()
        GeckoCallbackQueue.pendingCallbacks.removeAll(queued)
        queued.forEach { it.onInitFinish() }
    }
}
