/*
 * Exposes one Lynx bridge method that replies with the enable flag of the revert config from
 * PKTrendsService.
 */
package com.bytedance.i18n.business.trends.lynx

import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.di.ClassRegistry
import com.lynx.jsbridge.LynxContextModule
import com.lynx.jsbridge.LynxMethod
import com.lynx.react.bridge.Callback
import com.lynx.tasm.behavior.LynxContext

/**
 * Trends Lynx 模块
 */
class LynxTrendsModule(val context: LynxContext) : LynxContextModule(context) {

    @LynxMethod
    fun getTrendsRevertConfigEnable(callback: Callback) {
        // The service is looked up again on every call, and the callback receives 0 followed by
        // the flag.
        callback.invoke(0, ClassRegistry.require(PKTrendsService::class.java, 125, 2).getRevertConfig().getEnable())
    }
}
