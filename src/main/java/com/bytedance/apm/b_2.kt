package com.bytedance.apm

import com.bytedance.i18n.sdk.core.utils.CoreUtils

/**
 * The performance monitor's thread-count report: how many threads the process runs at a scene.
 */
object b_2 {
    @JvmStatic
    fun b(scene: String) {
        CoreUtils.logger.info("ThreadCount", scene + ": " + Thread.getAllStackTraces().size)
    }
}
