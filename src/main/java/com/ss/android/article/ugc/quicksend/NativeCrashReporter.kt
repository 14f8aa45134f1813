package com.ss.android.article.ugc.quicksend

import com.bytedance.i18n.sdk.core.utils.CoreUtils

/**
 * Stand-in for the native crash monitor's hook: marks in the log that the publish tasks are loaded,
 * so a native crash after it is known to come after the task start.
 */
object NativeCrashReporter {
    fun onInitFinished() {
        CoreUtils.logger.info("quick_send", "publish tasks loaded")
    }
}
