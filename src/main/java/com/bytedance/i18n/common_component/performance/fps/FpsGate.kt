package com.bytedance.i18n.common_component.performance.fps

import com.bytedance.i18n.common_component.performance.PerformanceSettings
import com.bytedance.i18n.di.ClassRegistry

/**
 * Runs blocks only when the FPS trace switch is on.
 */
object FpsGate {
    /**
     * Resolved once, when FpsGate is first used.
     */
    val flag = ClassRegistry.require(PerformanceSettings::class.java, 182, 2)

    /**
     * The block runs on the calling thread, and only while isFpsEnabled() is true.
     */
    fun runIfEnabled(block: () -> Unit) {
        if (!flag.isFpsEnabled()) {
            return
        }
        block()
    }
}
