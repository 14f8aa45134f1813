/*
 * Copies the network utility options from settings into the static NetworkUtilOpt switches in
 * every process. When the state or type cache is enabled, it also registers a system network
 * callback and initializes NetworkInfoCache. Exceptions from that setup are logged and not
 * rethrown, and callbackRegistered is then set to true.
 */
package com.bytedance.i18n.foundation.init.networkutil

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.network.NetworkInfoCache
import com.bytedance.i18n.sdk.core.utils.network.NetworkStateCallback
import com.bytedance.i18n.sdk.core.utils.network.NetworkUtilOpt
import com.bytedance.lego.init.model.InitTask

class AllProcessNetworkUtilInitAction: InitTask() {
    override fun run() {
        val networkUtilOpt =
                obtainSettings(INetworkUtilSettings::class).networkUtilOpt()
        // All fields are assigned before the isStateCacheEnabled and isTypeCacheEnabled check,
        // because that check reads NetworkUtilOpt.
        NetworkUtilOpt.enableStateCache = networkUtilOpt.enableStateCache
        NetworkUtilOpt.enableTypeCache = networkUtilOpt.enableTypeCache
        NetworkUtilOpt.enableWifiCache = networkUtilOpt.enableWifiCache
        NetworkUtilOpt.enableMobileCache = networkUtilOpt.enableMobileCache
        NetworkUtilOpt.enableIpcOptEvent = networkUtilOpt.enableIpcOptEvent
        NetworkUtilOpt.cacheDuration = networkUtilOpt.cacheDuration
        NetworkUtilOpt.refreshInterval = networkUtilOpt.refreshInterval
        if(NetworkUtilOpt.isStateCacheEnabled() || NetworkUtilOpt.isTypeCacheEnabled()) {
            try {
                val connectivityManager =
                    AppContextHolder.getCoreContext().application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                connectivityManager?.registerNetworkCallback(
                    NetworkRequest.Builder().build(),
                    NetworkStateCallback()
                )
                NetworkInfoCache.init()
            } catch (e: Exception) {
                // Covers failures from both registration and cache init; logException is false.
                CoreUtils.logger.handleException(
                    e,
                    logException = false,
                    message = "AllProcessNetworkUtilInitAction_registerNetworkCallback"
                )
            }
            // Set after the try block, whether or not it threw.
            NetworkUtilOpt.callbackRegistered = true
        }
    }
}
