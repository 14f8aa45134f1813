/*
 * Implements Diagnostics with empty bodies, so debug, warning, error and fatal logs and statistics
 * events passed here are dropped with no output or side effects.
 */
package com.ss.android.article.ugc.depend

import org.json.JSONObject

class NoOpUgcLogger : Diagnostics {

    override fun logDebug(tag: String, msg: String, throwable: Throwable?) {
    }

    override fun logFatal(e: Throwable) {
    }

    override fun sendStatistics(
        tagName: String,
        map: Map<String, Any?>?,
        jsonObject: JSONObject?,
        flag: Boolean
    ) {
    }

    override fun logError(tag: String, msg: String, throwable: Throwable?) {
    }

    override fun logWarning(tag: String, msg: String, throwable: Throwable?) {
    }
}
