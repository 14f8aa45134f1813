package com.ss.android.commons.dynamic.installer.listener

/**
 * What an install session reports: its id, the bytes to fetch, its final status and error code,
 * extra values, and whether it was deferred or cancelled.
 */
open class SessionInfo {
    var id: Int = 0
    var totalBytes: Long = -1
    var code: Int = 0
    var resultStatus: Int = -1
    var extras: Map<String, Any>? = null
    var isDeferred: Boolean = false
    var isCancelled: Boolean = false

    override fun toString(): String {
        return "{isDeferred:" + isDeferred + ";" +
                "isCancelled:" + isCancelled + ";"
    }
}
