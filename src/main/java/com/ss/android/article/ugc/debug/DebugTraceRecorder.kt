/*
 * Logs posting-flow trace events with Log.d, only while AppGlobals.isDebug is true. Callers fill a
 * DebugTraceEvent through its setters and pass it to record, which prints the event's toString.
 */
package com.ss.android.article.ugc.debug

import android.util.Log
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals

/**
 * Writes the stages of the posting flow to the log in debug builds, so a developer can follow a
 * post through its steps.
 */
object DebugTraceRecorder {
    private const val TAG = "UgcDebugTrace"

    fun isEnabled(): Boolean = AppGlobals.isDebug

    fun record(event: DebugTraceEvent) {
        if (isEnabled()) {
            Log.d(TAG, event.toString())
        }
    }

    class DebugTraceEvent {
        /**
         * setCallback and setStageProbe both replace this process. Its processName starts every
         * logged line.
         */
        private var process: UGCProcess = DefaultStageProbe
        private var stage: UGCProcessStage? = null
        private var status: UGCStageStatus? = null
        private var message: String? = null

        fun setCallback(process: UGCProcess) {
            this.process = process
        }

        fun setStageProbe(process: UGCProcess) {
            this.process = process
        }

        fun setStage(stage: UGCProcessStage) {
            this.stage = stage
        }

        fun setStatus(status: UGCStageStatus) {
            this.status = status
        }

        fun setMessage(message: String) {
            this.message = message
        }

        /**
         * A null status or message prints as empty, and trim removes only the leading and trailing
         * spaces. With just the process and stage set, the line is "processName STAGE".
         */
        override fun toString(): String = "${process.processName} $stage ${status ?: ""} ${message ?: ""}".trim()
    }
}
