/*
 * Supplies the bridge SDK's setup through the service binding: lazy config stays at builder
 * defaults, SDK initialization is delegated to BridgeInitializer, and reportErrorInfo discards its
 * arguments.
 */
package com.bytedance.i18n.business.bridge.impl

import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.sdk.bridge.BridgeConfig
import com.bytedance.sdk.bridge.BridgeLazyConfig
import com.bytedance.sdk.bridge.api.BridgeService

/**
 * 交给服务管理，实现对jsb的配置
 */
@ServiceBinding(BridgeService::class)
class BuzzBridgeServiceImpl : BridgeService {
    override fun initBridgeLazyConfig(): BridgeLazyConfig = BridgeLazyConfig.Builder().build()  // 全部使用默认配置

    override fun initBridgeSDK() {
        try {
            // Any Exception from initialization is printed and swallowed, so initBridgeSDK never
            // throws it to its caller.
            BridgeInitializer().initialize()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun initBridgeConfig(): BridgeConfig {
        // The first builder flag is true only in debug or local-test builds; the second is always
        // false.
        return BridgeConfig.Builder()
                .a(AppGlobals.isDebug || AppGlobals.isLocalTest)
                .b(false)
                .build()
    }

    override fun reportErrorInfo(tag: String, msg: String) {
    }
}
