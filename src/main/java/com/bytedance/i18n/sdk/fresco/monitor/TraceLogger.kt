package com.bytedance.i18n.sdk.fresco.monitor

import com.bytedance.i18n.sdk.context.AppContextHolder

object TraceLogger {

    fun log(tag: String, message: String) {
        // Only debug or test builds forward the message, and LogAdapter then discards it.
        if (AppContextHolder.getAppContext().isDebug() || AppContextHolder.getAppContext().isTestBuild()) {
            LogAdapter.e(tag, message)
        }
    }

}
