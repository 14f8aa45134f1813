/*
 * AuthPlatform with no behavior: startLogin never invokes the callback, getUserInfoUrl ignores the
 * token and returns an empty string, and shouldOverrideUrl always returns false.
 */
package com.bytedance.i18n.business.authplatform.model

import android.app.Activity
import android.webkit.WebView
import com.bytedance.i18n.business.authplatform.api.AuthCallback

class DefaultAuthPlatform : AuthPlatform {
    override fun startLogin(
        activity: Activity,
        platform: String,
        callback: AuthCallback,
    ) {
    }

    override fun getUserInfoUrl(token: String): String = ""

    override fun shouldOverrideUrl(
        view: WebView,
        url: String?,
        activity: Activity?
    ): Boolean {
        return false
    }
}
