/*
 * Process-wide holder for deferred deep link data: a private preferences file, a one-shot deferred
 * string result, a slot for a preference listener, and the link URL with its timestamp, referrer
 * and campaign.
 */
package com.ss.android.buzz.uggather.ug.deeplink

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.i18n.sdk.context.AppContextHolder
import kotlinx.coroutines.CompletableDeferred

object DeepLinkStore {

    val prefs: SharedPreferences = AppContextHolder.get().context()
        .getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE)
    val pendingResult = CompletableDeferred<String>()
    var prefsListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    /**
     * Outside code can change this only through updateDeepLinkUrl.
     */
    var deepLinkUrl: String? = null
        private set
    var timestamp: Long = 0L
    var referrer: String? = null
    var campaign: String? = null

    fun updateDeepLinkUrl(url: String) {
        deepLinkUrl = url
    }
}
