package com.ss.android.buzz.bridge.module.switcher

import com.bytedance.sdk.bridge.model.d

/**
 * The page shows or hides its input box.
 */
abstract class SwitchInputVisibleBridge {
    @com.bytedance.sdk.bridge.a.c(a = "view.switchInputVisible")
    abstract fun switchInputVisible(@com.bytedance.sdk.bridge.a.b bridgeContext: d, @com.bytedance.sdk.bridge.a.d(a = "value") value: String?)
}
