/*
 * Builds a chain of ShareTrace steps in the share_trace entry of an event map, joining each new
 * step onto the existing text with an arrow.
 */
package com.ss.android.application.article.share.refactor.event

import com.ss.android.share.ShareTrace

/**
 * 分享trace的记录者，记录到埋点参数里
 */
object ShareTraceRecorder {
    fun appendShareTrace(eventMap: MutableMap<String, Any>, trace: ShareTrace) {
        // A missing key or an empty value counts as no trace, and any stored value is read through
        // toString. Example: with no entry, adding A gives "A"; adding B then gives "A->B".
        val oldValue = eventMap["share_trace"]?.toString() ?: ""
        eventMap["share_trace"] =
            if (oldValue.isNotEmpty()) "$oldValue->$trace" else trace.toString()
    }
}
