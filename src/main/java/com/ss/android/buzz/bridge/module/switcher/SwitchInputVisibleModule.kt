/*
 * Replies success to every switchInputVisible bridge call; value is never read and nothing else
 * happens.
 */
package com.ss.android.buzz.bridge.module.switcher

import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.d
import com.ss.android.buzz.bridge.module.switcher.SwitchInputVisibleBridge

class SwitchInputVisibleModule : SwitchInputVisibleBridge() {

    override fun switchInputVisible(bridgeContext: d, value: String?) {
        bridgeContext.callback(BridgeResult.a.a(null, "success"))
    }
}
