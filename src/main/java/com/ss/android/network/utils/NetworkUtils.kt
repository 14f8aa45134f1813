/*
 * Reads the active network's capabilities from ConnectivityManager and turns them into a yes or no
 * for internet access and a NONE, WIFI or MOBILE type, and maps a NetworkErrorUtils code to a
 * message string.
 */
package com.ss.android.network.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.network.error.NetworkErrorUtils
import world.social.group.video.share.R

/** The state of the device's network connection. */
object NetworkUtils {
    enum class NetworkType { NONE, MOBILE, WIFI }

    /**
     * Null when the context is null, has no ConnectivityManager, or there is no active network;
     * the callers read null as no connection.
     */
    private fun capabilities(context: Context?): NetworkCapabilities? {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        return manager.getNetworkCapabilities(manager.activeNetwork)
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic fun isAvailable(context: Context?): Boolean = isNetworkAvailable(context)

    // Without a context, the application's.
    @JvmStatic fun isNetworkAvailable(): Boolean = isNetworkAvailable(AppContextHolder.getInstance().getContext())
    @JvmStatic fun isAvailable(): Boolean = isNetworkAvailable()
    @JvmStatic fun getNetworkType(): NetworkType = getNetworkType(AppContextHolder.getInstance().getContext())

    /**
     * Only missing capabilities give NONE; any transport other than Wi-Fi, such as cellular or
     * Ethernet, gives MOBILE, even without internet capability.
     */
    @JvmStatic
    fun getNetworkType(context: Context?): NetworkType {
        val capabilities = capabilities(context) ?: return NetworkType.NONE
        return if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) NetworkType.WIFI else NetworkType.MOBILE
    }

    /** The message for a failed request's error code (NetworkErrorUtils). */
    @JvmStatic
    fun getErrorMessageResId(errorCode: Int): Int = when (errorCode) {
        // Codes 14 and 15 share the server message; 18 and any code not listed fall to the unknown
        // one.
        NetworkErrorUtils.ERROR_NO_NETWORK -> R.string.network_error_no_connection
        NetworkErrorUtils.ERROR_TIMEOUT -> R.string.network_error_timeout
        NetworkErrorUtils.ERROR_CONNECT, NetworkErrorUtils.ERROR_NETWORK -> R.string.network_error_server
        else -> R.string.network_error_unknown
    }
}
