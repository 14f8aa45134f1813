// Stand-in for the maker's performance monitor (com.bytedance.apm): it counts the live threads
// of the process for a scene and logs the count; nothing is sent anywhere.
package com.bytedance.apm

import android.util.Log

object ThreadMonitor {
    @JvmStatic
    fun reportThreadCount(scene: String) {
        Log.i("ThreadMonitor", "$scene: ${Thread.activeCount()} threads")
    }
}
