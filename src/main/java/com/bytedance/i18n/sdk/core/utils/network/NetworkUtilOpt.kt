package com.bytedance.i18n.sdk.core.utils.network

/**
 * The switches of the network state caches, copied from the settings at start. The caches are
 * kept only once the network callback is registered.
 */
object NetworkUtilOpt {
    @JvmStatic var enableStateCache = false
    @JvmStatic var enableTypeCache = false
    @JvmStatic var enableWifiCache = false
    @JvmStatic var enableMobileCache = false
    @JvmStatic var enableIpcOptEvent = false
    @JvmStatic var cacheDuration = 0L
    @JvmStatic var refreshInterval = 0L
    @JvmStatic var callbackRegistered = false

    @JvmStatic
    fun isStateCacheEnabled(): Boolean = enableStateCache

    @JvmStatic
    fun isTypeCacheEnabled(): Boolean = enableTypeCache
}
