package com.ss.android.article.ugc.publish

object PublishDebugLogger {

    /**
     * extLog is never invoked, so building the message costs nothing.
     */
    fun log(functionName: String, tag: String = "PublishDebug", stage: PublishDebugStage = PublishDebugStage.P3, extLog: () -> String) {
        // Debug logging is disabled; the call is a no-op.
    }
}
