package com.bytedance.i18n.business.storage.lib.monitor

import android.util.Log
import java.io.File

/** Space is low when less than LOW_SPACE_BYTES are free on the folder's volume. */
class SpaceMonitorImpl : SpaceMonitor {
    override fun isSpaceLow(dir: File): Boolean = dir.exists() && dir.usableSpace < LOW_SPACE_BYTES

    override fun onSpaceLow(dir: File) {
        Log.w(TAG, "low space at ${dir.absolutePath}: ${dir.usableSpace} bytes free")
    }

    companion object {
        private const val TAG = "SpaceMonitor"
        const val LOW_SPACE_BYTES = 10L * 1024 * 1024
    }
}
