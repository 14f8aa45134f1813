package com.bytedance.i18n.business.framework.browser.api.cache

import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import com.bytedance.i18n.di.ServiceBinding

/** Clears the web pages' cache when an opened route asks for it with a flag. */
interface BrowserCacheHelper {
    fun forContext(context: Context): BrowserCacheHelper

    /** Clears the cache once if bundle holds flag as true, 1 or "1"/"true", and removes the flag. */
    fun consumeFlag(bundle: Bundle?, flag: String)
}

@ServiceBinding(BrowserCacheHelper::class)
class BrowserCacheHelperImpl(private val context: Context? = null) : BrowserCacheHelper {
    override fun forContext(context: Context): BrowserCacheHelper = BrowserCacheHelperImpl(context)

    override fun consumeFlag(bundle: Bundle?, flag: String) {
        val value = bundle?.get(flag)?.toString() ?: return
        bundle.remove(flag)
        if ((value == "true" || value == "1") && context != null) {
            WebView(context).clearCache(true)
        }
    }
}
