package com.ss.android.buzz.bridge.module.feed

import com.bytedance.sdk.bridge.model.BridgeContext

/**
 * The page asks to save an article's media (its video and images); position tells where on the page.
 */
abstract class FeedVideoBridgeBase {
    @com.bytedance.sdk.bridge.a.c(a = "feed.saveMedia")
    abstract fun saveMediaBridge(
        @com.bytedance.sdk.bridge.a.b bridgeContext: BridgeContext,
        @com.bytedance.sdk.bridge.a.d(a = "article") articleData: String?,
        @com.bytedance.sdk.bridge.a.d(a = "position") position: String?
    )
}
