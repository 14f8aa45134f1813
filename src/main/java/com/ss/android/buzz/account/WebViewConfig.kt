package com.ss.android.buzz.account

import android.content.Context

/** What the account pages add to the web views they open: set up once, then headers per url. */
interface WebViewConfig {
    fun initWithContext(ctx: Context)

    /** The extra headers for the url, or null for none. */
    fun getHeaders(url: String): Map<String, String>?
}
