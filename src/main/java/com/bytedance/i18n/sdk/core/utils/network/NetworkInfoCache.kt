package com.bytedance.i18n.sdk.core.utils.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * The last known network state: whether a network is up and its type, read again when the network
 * callback reports a change, so callers need not ask the system each time.
 */
object NetworkInfoCache {
    @Volatile var isConnected = false
        private set
    @Volatile var isWifi = false
        private set
    @Volatile var isMobile = false
        private set
    @Volatile var updateTime = 0L
        private set

    fun init() = update()

    fun update() {
        val manager = AppContextHolder.getCoreContext().application
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
        isConnected = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        isWifi = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        isMobile = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        updateTime = System.currentTimeMillis()
    }
}
