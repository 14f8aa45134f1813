/*
 * Each record goes to the back of a queue that is locked on the queue itself.
 */
package com.ss.android.buzz.browser

import android.content.Context
import com.bytedance.i18n.business.bridge.service.browser.web.url.BrowserUrlRecorder
import com.bytedance.i18n.di.ServiceBinding

/** Keeps the last [MAX_COUNT] addresses in memory. */
@ServiceBinding(BrowserUrlRecorder::class)
class BrowserUrlRecorderImpl : BrowserUrlRecorder {
    val urls = ArrayDeque<String>()

    override fun record(context: Context?, url: String) = synchronized(urls) {
        urls.addLast(url)
        // With MAX_COUNT 20, the 21st record drops the oldest address, so record keeps the queue
        // at 20 at most.
        if (urls.size > MAX_COUNT) urls.removeFirst()
    }

    companion object {
        const val MAX_COUNT = 20
    }
}
