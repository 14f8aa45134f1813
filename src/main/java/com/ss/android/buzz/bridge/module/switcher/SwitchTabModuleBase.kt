package com.ss.android.buzz.bridge.module.switcher

import com.bytedance.sdk.bridge.model.d

/**
 * The page switches to the search tab it names.
 */
abstract class SwitchTabModuleBase {
    @com.bytedance.sdk.bridge.a.c(a = "view.switchTab")
    abstract fun switchTabModuleBridge(@com.bytedance.sdk.bridge.a.b bridgeContext: d, @com.bytedance.sdk.bridge.a.d(a = "search_tab") searchTab: String)
}
