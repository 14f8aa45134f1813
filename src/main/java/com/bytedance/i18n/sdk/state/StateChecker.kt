package com.bytedance.i18n.sdk.state

import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * Tells whether the app's process state is ready for work such as media store queries: ready
 * once the application is known; ensureReady takes the running application where nobody has.
 */
class StateChecker private constructor() {

    fun isReady(): Boolean = AppContextHolder.getInstance().isInitialized

    fun ensureReady() {
        runCatching { AppContextHolder.getInstance().initialize() }
    }

    companion object {
        private val INSTANCE by lazy { StateChecker() }

        @JvmStatic
        fun getInstance(): StateChecker = INSTANCE
    }
}
