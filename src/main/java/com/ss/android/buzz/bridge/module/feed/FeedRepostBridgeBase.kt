package com.ss.android.buzz.bridge.module.feed

import com.bytedance.sdk.bridge.model.BridgeContext

/**
 * The page asks to repost an article: the repost editor opens with it.
 */
abstract class FeedRepostBridgeBase {
    @com.bytedance.sdk.bridge.a.c(a = "feed.repost")
    abstract fun repostBridge(@com.bytedance.sdk.bridge.a.b bridgeContext: BridgeContext, @com.bytedance.sdk.bridge.a.d(a = "article") articleData: String?)
}
