package com.bytedance.i18n.business.bridge.service.browser.web.url

import android.content.Context

/** Keeps the addresses that the browser pages open, newest last. */
interface BrowserUrlRecorder {
    fun record(context: Context?, url: String)
}
