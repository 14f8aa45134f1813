// Stand-in for the maker's share SDK: what the app gives the SDK (executor, channel, dev mode, logging).
package com.ss.i18n.share.manager

import org.json.JSONObject
import java.util.concurrent.ExecutorService

interface ShareManagerDepend {
    val ioExecutor: ExecutorService
    val channel: String
    val isDevMode: Boolean

    fun trackEvent(tag: String, param: JSONObject)

    fun reportError(e: Throwable)

    fun logError(e: Throwable)
}
