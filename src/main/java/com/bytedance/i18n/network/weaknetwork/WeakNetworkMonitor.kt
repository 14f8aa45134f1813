package com.bytedance.i18n.network.weaknetwork

import android.content.Context
import android.net.ConnectivityManager
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * Whether the device is on a weak network: connected, but with a downstream bandwidth below
 * [WEAK_DOWNSTREAM_KBPS].
 */
object WeakNetworkMonitor {
    private const val WEAK_DOWNSTREAM_KBPS = 300

    @JvmStatic
    fun isWeakNetwork(): Boolean {
        val manager = AppContextHolder.getInstance().getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.linkDownstreamBandwidthKbps in 1 until WEAK_DOWNSTREAM_KBPS
    }
}
