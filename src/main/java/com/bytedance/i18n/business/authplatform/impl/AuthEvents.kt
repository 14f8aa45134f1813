package com.bytedance.i18n.business.authplatform.impl

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The authorization page opened for a platform. */
class PlatformOpenEvent(@SerializedName("platform") val platform: String) : AsyncEvent() {
    override fun eventName(): String = "auth_platform_open"
}

/** An authorization with the platform started. */
class AuthStartEvent(@SerializedName("platform") val platform: String) : AsyncEvent() {
    override fun eventName(): String = "auth_platform_start"
}

/** How an authorization ended: success, fail or cancel, with the reason of a failure. */
class AuthResultEvent(
    @SerializedName("platform") val platform: String,
    @SerializedName("result") val result: String,
    @SerializedName("error_message") val errorMessage: String? = null
) : AsyncEvent() {
    override fun eventName(): String = "auth_platform_result"
}

/** No browser could open the platform's authorization page. */
class BrowserMissingEvent(@SerializedName("platform") val platform: String) : AsyncEvent() {
    override fun eventName(): String = "auth_platform_browser_missing"
}

/** The authorization page closed. */
class PageCloseEvent(@SerializedName("platform") val platform: String) : AsyncEvent() {
    override fun eventName(): String = "auth_platform_close"
}
