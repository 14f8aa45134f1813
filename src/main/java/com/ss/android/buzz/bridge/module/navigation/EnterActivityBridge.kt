package com.ss.android.buzz.bridge.module.navigation

import com.bytedance.sdk.bridge.model.d

/**
 * The page asks the app to run the activity (campaign) given by target.
 */
abstract class EnterActivityBridge {
    @com.bytedance.sdk.bridge.a.c(a = "app.enterActivity")
    abstract fun enterActivity(@com.bytedance.sdk.bridge.a.b bridgeContext: d, @com.bytedance.sdk.bridge.a.d(a = "target") target: String?)
}
