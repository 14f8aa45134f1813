/*
 * A debug logging entry point whose body is empty, so the extLog lambda is never called and
 * nothing is written.
 */
package com.bd.i18n.lib.slowboat

/**
 * 仅用于 debug 日志，当前不输出任何内容
 */
object SlowBoatDebug {

    fun logDebug(
        functionName: String,
        tag: String = "SlowBoatDebug",
        stage: SlowBoatDebugStage = SlowBoatDebugStage.P3,
        extLog: () -> String
    ) {
    }
}
