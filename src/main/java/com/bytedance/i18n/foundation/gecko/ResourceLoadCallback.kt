package com.bytedance.i18n.foundation.gecko

/**
 * Told once the offline resources (the resource updater) are initialized.
 */
interface ResourceLoadCallback {
    fun onInitFinish()
}
