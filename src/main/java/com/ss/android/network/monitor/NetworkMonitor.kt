/*
 * A single process-wide monitor, made on the first getInstance call from the application context,
 * registers a default-network callback when it is created; each gain or loss of that network makes
 * it re-read the type and pass it to every listener.
 */
package com.ss.android.network.monitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.network.utils.NetworkUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Watches the device's connection and tells its listeners the new network type each time it
 * changes.
 */
class NetworkMonitor private constructor(private val context: Context) {
    interface Listener {
        fun onNetworkChanged(networkType: NetworkUtils.NetworkType)
    }

    /**
     * Copy-on-write lets a listener add or remove listeners while being notified, and addIfAbsent
     * keeps one entry per listener.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()

    init {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        manager?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            // Both callbacks ignore the Network argument and query the active network again, so a
            // loss with no replacement reaches listeners as NONE.
            override fun onAvailable(network: Network) = notifyListeners()

            override fun onLost(network: Network) = notifyListeners()
        })
    }

    fun isConnected(): Boolean = NetworkUtils.isNetworkAvailable(context)

    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    private fun notifyListeners() {
        val type = NetworkUtils.getNetworkType(context)
        listeners.forEach { it.onNetworkChanged(type) }
    }

    companion object {
        @Volatile
        private var instance: NetworkMonitor? = null

        /** The shared monitor; null before the application is set up. */
        @JvmStatic
        fun getInstance(): NetworkMonitor? {
            // Without an app context no monitor is made and null is returned; the lock with the
            // volatile field lets only one monitor, and one callback, be created.
            val context = AppContextHolder.getInstance().getContext() ?: return null
            return instance ?: synchronized(this) {
                instance ?: NetworkMonitor(context.applicationContext).also { instance = it }
            }
        }
    }
}
