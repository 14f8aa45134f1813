package com.ss.android.network

import com.bytedance.common.utility.NetworkClient

/** The base of the app's HTTP clients; getDefault gives the one installed at start. */
abstract class AbsNetworkClient : NetworkClient() {
    companion object {
        private val fallback = object : AbsNetworkClient() {}

        /** The installed client (NetworkClientImpl), or a plain one before the app has installed it. */
        fun getDefault(): AbsNetworkClient = NetworkClient.getDefault() as? AbsNetworkClient ?: fallback
    }
}
