/*
 * runOrQueue calls onInitFinish at once if GeckoInit reports initialized; otherwise it stores the
 * callback in pendingCallbacks.
 */
package com.bytedance.i18n.foundation.init_gecko

import com.bytedance.i18n.foundation.gecko.ResourceLoadCallback

/**
 * Pending queue for early callbacks registered before Gecko is initialized.
 */
object GeckoCallbackQueue {
    val pendingCallbacks = mutableListOf<ResourceLoadCallback>()

    fun runOrQueue(callback: ResourceLoadCallback) {
        if (GeckoInit.isInitialized()) {
            callback.onInitFinish()
        } else {
            // contains uses equals, so the same callback is queued at most once.
            if (!pendingCallbacks.contains(callback)) {
                pendingCallbacks.add(callback)
            }
        }
    }
}
