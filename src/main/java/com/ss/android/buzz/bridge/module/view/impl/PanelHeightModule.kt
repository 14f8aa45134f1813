package com.ss.android.buzz.bridge.module.view.impl

import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam

/** The page's call that tells the height its content needs, handed to the panel that shows it. */
class PanelHeightModule(private val onHeightChanged: (Int) -> Unit) {
    @BridgeMethod("panelHeight")
    fun setPanelHeight(@BridgeParam("height") height: Int) {
        onHeightChanged(height)
    }
}
