package com.bytedance.i18n.network

/**
 * Sets up the network stack at application start, once the foundation libraries are ready.
 */
interface INetworkInitializer {
    fun init()
}
