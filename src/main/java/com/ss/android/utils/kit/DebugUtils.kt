/*
 * Both methods read the debug flag of the app-wide context holder; isDebug only delegates.
 */
package com.ss.android.utils.kit

import com.bytedance.i18n.sdk.context.AppContextHolder

object DebugUtils {
    @JvmStatic
    fun isDebugMode(): Boolean = AppContextHolder.getInstance().isDebug()

    @JvmStatic
    fun isDebug(): Boolean = isDebugMode()
}
