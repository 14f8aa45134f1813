/*
 * Sends the error's first ten stack frames, joined by newlines, as a tech event.
 */
package com.ss.android.article.ugc.quicksend

import com.bytedance.i18n.ugc.event.tech.TechEvent
import com.ss.android.article.ugc.event.notifyEvent

/**
 * 用来上报异常消息
 */
internal class ExceptionTraceReporter(private val error: Throwable) {
    suspend fun report() {
        // A null stack trace, or any throw while building the text, gives an empty string, so the
        // event still fires.
        val trace: String = try {
            error.stackTrace?.toList()?.take(10)?.joinToString("\n") {
                it.toString()
            }?: ""
        } catch (t: Throwable) {
            ""
        }
        notifyEvent(TechEvent("ugc_post", "publish_scheduler_observer", trace))
    }
}
