package com.bytedance.i18n.common_component.performance.fps

import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * Measures a screen's frame rate while it has the window focus, under the screen's scene name.
 * The collector is made on first use, when the application is surely set up.
 */
class FpsTracker(val scene: String) {
    private val collector by lazy { FpsCollector(AppContextHolder.getInstance().getApplication(), scene) }

    fun start() = collector.startTracking()

    fun stop() = collector.stopTracking()
}

/** Frames are counted while the window has focus. */
fun trackWindowFocus(tracker: FpsTracker, hasFocus: Boolean) {
    if (hasFocus) {
        tracker.start()
    } else {
        tracker.stop()
    }
}
