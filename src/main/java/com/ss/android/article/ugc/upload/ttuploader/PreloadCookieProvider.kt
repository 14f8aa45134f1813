/*
 * Provides the upload cookie by reading the WebView cookie stored for the network base URL, and
 * keeps the feed's saved preload stream cookie in step with it as a side effect. getCookie
 * resolves the base URL and hands it to syncPreloadCookie. It turns an empty URL, an empty cookie
 * or any thrown error into null.
 */
package com.ss.android.article.ugc.upload.ttuploader

import android.content.Context
import android.text.TextUtils
import android.webkit.CookieManager
import com.bytedance.i18n.business.service.feed.data.cookie.IFeedCookieHostChecker
import com.bytedance.i18n.business.service.feed.data.interceptors.IFeedCookieLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.news.common.settings.SettingsRegistrar

@ServiceBinding(CookieProvider::class)
class PreloadCookieProvider : CookieProvider {

    companion object {
        // Stores the WebView cookie as the preload stream cookie when the host qualifies and the value changed
        @JvmStatic
        fun syncPreloadCookie(cookieManager: CookieManager, domainUrl: String): String? {
            val cookieValue = cookieManager.getCookie(domainUrl)
            // The cookie is returned whether or not the host check passes; only the write to the
            // stored setting depends on the check and on a non-null value.
            if (ClassRegistry.require(IFeedCookieHostChecker::class.java, 189, 2).isFeedHost(domainUrl) && cookieValue != null) {
                if (!cookieValue.equals(SettingsRegistrar.obtain(IFeedCookieLocalSettings::class.java).preloadStreamCookie)) {
                    SettingsRegistrar.obtain(IFeedCookieLocalSettings::class.java).preloadStreamCookie = cookieValue
                }
            }
            return cookieValue
        }
    }

    override fun getCookie(context: Context): String? {
        val domainUrl = NetworkApiHolder.getBaseUrl()
        if (!TextUtils.isEmpty(domainUrl)) {
            var cookieValue: String?
            try {
                cookieValue = syncPreloadCookie(CookieManager.getInstance(), domainUrl)
            } catch (error: Throwable) { cookieValue = null }
            if (!TextUtils.isEmpty(cookieValue)) {
                return cookieValue
            }
        }
        return null
    }
}
