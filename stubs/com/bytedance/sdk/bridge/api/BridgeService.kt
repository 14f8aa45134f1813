// Stand-in for the maker's JS bridge SDK: what the app provides to the bridge (its configs, its own
// setup, where errors go); js.JsBridgeManager sets the bridge up through it on first use.
package com.bytedance.sdk.bridge.api

import com.bytedance.sdk.bridge.BridgeConfig
import com.bytedance.sdk.bridge.BridgeLazyConfig

interface BridgeService {
    fun initBridgeConfig(): BridgeConfig

    fun initBridgeLazyConfig(): BridgeLazyConfig

    fun initBridgeSDK()

    fun reportErrorInfo(tag: String, msg: String)
}
