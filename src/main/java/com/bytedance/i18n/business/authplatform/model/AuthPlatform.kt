package com.bytedance.i18n.business.authplatform.model

import android.app.Activity
import android.webkit.WebView
import com.bytedance.i18n.business.authplatform.api.AuthCallback

/**
 * A platform's own sign-in: it starts the login, names the url that reads the user behind a token,
 * and may take over a url that the sign-in page loads.
 */
interface AuthPlatform {
    fun startLogin(activity: Activity, platform: String, callback: AuthCallback)

    fun getUserInfoUrl(token: String): String

    fun shouldOverrideUrl(view: WebView, url: String?, activity: Activity?): Boolean
}
