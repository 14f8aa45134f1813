/*
 * Sends the module's logs and statistics to the host. The calls without a throwable pass null on:
 * debug and log go to logDebug, and warn goes to logWarning. An implementation therefore only
 * writes the throwable-taking methods and sendStatistics.
 */
package com.ss.android.article.ugc.depend

import org.json.JSONObject

/**
 * Logging and statistics of the UGC module, done by the host app.
 */
interface Diagnostics {
    fun logFatal(e: Throwable)

    fun logDebug(tag: String, msg: String, e: Throwable?)

    fun logWarning(tag: String, msg: String, e: Throwable?)

    fun debug(tag: String, msg: String) = logDebug(tag, msg, null)

    fun warn(tag: String, msg: String) = logWarning(tag, msg, null)

    fun log(tag: String, msg: String) = logDebug(tag, msg, null)

    fun logError(tag: String, msg: String, e: Throwable?)

    fun sendStatistics(tagName: String, map: Map<String, Any?>?, jsonObject: JSONObject?, useSecondary: Boolean)
}
