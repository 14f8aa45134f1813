/*
 * Every callback ignores the network it is given and has NetworkInfoCache query the active network
 * again.
 */
package com.bytedance.i18n.sdk.core.utils.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/** Refreshes NetworkInfoCache on each change of the device's networks. */
class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = NetworkInfoCache.update()

    /**
     * A lost network may leave another one active, so the re-read can keep flags set.
     */
    override fun onLost(network: Network) = NetworkInfoCache.update()

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) = NetworkInfoCache.update()
}
