package com.bytedance.i18n.android.jigsaw.engine.debug

import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * In debug builds a card tells where it came from, such as the local cell cache.
 */
object JigsawDebugConfig {
    @JvmStatic
    fun isEnabled(): Boolean = AppContextHolder.getInstance().isDebug()
}
