/*
 * Replies success to every switchTabModuleBridge call; searchTab is never read and no tab is
 * switched here.
 */
package com.ss.android.buzz.bridge.module.switcher

import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.d
import com.ss.android.buzz.bridge.module.switcher.SwitchTabModuleBase

class SwitchTabModuleBridge : SwitchTabModuleBase() {

    override fun switchTabModuleBridge(bridgeContext: d, searchTab: String) {
        bridgeContext.callback(BridgeResult.a.a(null, "success"))
    }
}
