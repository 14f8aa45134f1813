package com.ss.android.buzz.bridge.module.feed

import com.bytedance.sdk.bridge.model.BridgeContext

/**
 * The page hands over the hobbies that the user picked, as a JSON array.
 */
abstract class FeedHobbiesBridgeBase {
    @com.bytedance.sdk.bridge.a.c(a = "feed.selectHobbies")
    abstract fun selectHobbies(@com.bytedance.sdk.bridge.a.b bridgeContext: BridgeContext, @com.bytedance.sdk.bridge.a.d(a = "hobbies") hobbies: String)
}
