/*
 * A WebViewConfig bound as a service that does no setup with the context and adds no extra headers
 * for any URL.
 */
package com.ss.android.buzz.account

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(WebViewConfig::class)
class AccountWebConfig : WebViewConfig {
    override fun initWithContext(ctx: Context) {
        // do nothing
    }

    override fun getHeaders(url: String): Map<String, String>? {
        return null
    }
}
