/*
 * Hands out the process-wide WebView cookie manager, and turns any exception from getting it into
 * null, so each caller must cope with having no cookie store.
 */
package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import android.webkit.CookieManager
import com.bytedance.i18n.di.ServiceBinding

/** The cookie store that the app's web views share. */
interface CookieManagerProvider {
    fun getCookieManager(): CookieManager?
}

@ServiceBinding(CookieManagerProvider::class)
class WebCookieManagerProvider : CookieManagerProvider {
    override fun getCookieManager(): CookieManager? = try {
        CookieManager.getInstance()
    } catch (e: Exception) {
        null
    }
}
