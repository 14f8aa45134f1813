package com.bytedance.i18n.network

import android.content.Context
import android.net.ConnectivityManager
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * Tells whether the active network is metered (billed by use), as the system marks it; false
 * when there is no connectivity service.
 */
class MeteredNetworkChecker private constructor() {
    fun isMetered(): Boolean {
        val manager = AppContextHolder.getInstance().getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.isActiveNetworkMetered ?: false
    }

    companion object {
        private val instance = MeteredNetworkChecker()

        @JvmStatic
        fun getInstance() = instance
    }
}
