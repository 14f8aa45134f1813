package com.bd.i18n.lib.slowboat

/**
 * Debug logs of the uploader; they go where SlowBoatDebug's go.
 */
object SlowBoatLogger {
    fun logDebug(functionName: String, extLog: () -> String) = SlowBoatDebug.logDebug(functionName, extLog = extLog)
}
