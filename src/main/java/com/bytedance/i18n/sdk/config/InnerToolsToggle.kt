package com.bytedance.i18n.sdk.config

import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * Whether the app runs as an inner test (local test channel) or debug build, where inner tools
 * such as extra error toasts show.
 */
class InnerToolsToggle private constructor() {
    fun isInnerTest(): Boolean = AppContextHolder.getInstance().isLocalTest()

    fun isDebug(): Boolean = AppContextHolder.getInstance().isDebug()

    companion object {
        val instance = InnerToolsToggle()
    }
}
