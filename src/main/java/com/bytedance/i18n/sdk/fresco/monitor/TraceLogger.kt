/*
 * Routes trace messages to LogAdapter's error-level method, but only in debug or test builds;
 * other builds drop them.
 */
package com.bytedance.i18n.sdk.fresco.monitor

import com.bytedance.i18n.sdk.context.AppContextHolder

object TraceLogger {

    @JvmStatic
    fun log(tag: String, message: String) {
        if (AppContextHolder.getInstance().isDebug() || AppContextHolder.getInstance().isTestBuild()) {
            LogAdapter.e(tag, message)
        }
    }

}
