package com.bytedance.i18n.im.userinfo.log

import android.util.Log
import com.bytedance.i18n.sdk.context.AppContextHolder

/** Traces the user info flow to the log in debug or logging builds; the message is built only then. */
object TraceLogger {
    fun trace(step: String, tag: String = "traceUserInfo", message: () -> String) {
        if (AppContextHolder.get().isDebug() || AppContextHolder.get().isLogEnabled()) {
            Log.d(tag, step + ": " + message())
        }
    }
}
