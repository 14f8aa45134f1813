package com.ss.android.network.error

import android.content.Context
import android.net.ConnectivityManager
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The error code of a failed request: 12 with no network, 13 for a timeout, 14 when the server
 * cannot be reached, 15 for another network failure, 18 for anything else. 13 to 15 are worth a
 * retry.
 */
object NetworkErrorUtils {
    const val ERROR_NO_NETWORK = 12
    const val ERROR_TIMEOUT = 13
    const val ERROR_CONNECT = 14
    const val ERROR_NETWORK = 15
    const val ERROR_UNKNOWN = 18

    @JvmStatic
    fun getErrorCode(context: Context?, throwable: Throwable): Int {
        val connectivity = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        @Suppress("DEPRECATION")
        if (connectivity != null && connectivity.activeNetworkInfo?.isConnected != true) {
            return ERROR_NO_NETWORK
        }
        return when (throwable) {
            is SocketTimeoutException -> ERROR_TIMEOUT
            is ConnectException, is UnknownHostException -> ERROR_CONNECT
            is IOException -> ERROR_NETWORK
            else -> ERROR_UNKNOWN
        }
    }
}
