package com.ss.android.buzz.bridge.module.media

import com.bytedance.sdk.bridge.model.d

/**
 * The page's media calls: it stops loading the images it names, opens a post's images in the
 * viewer at an index, or opens its video in the immersive player.
 */
abstract class MediaModuleBase {
    @com.bytedance.sdk.bridge.a.c(a = "media.cancelLoadingImage")
    abstract fun cancelLoadingImage(@com.bytedance.sdk.bridge.a.b bridgeContext: d, @com.bytedance.sdk.bridge.a.d(a = "urls") json: String?)

    @com.bytedance.sdk.bridge.a.c(a = "media.openImageViewer")
    abstract fun openImageViewer(
        @com.bytedance.sdk.bridge.a.b bridgeContext: d,
        @com.bytedance.sdk.bridge.a.d(a = "source") source: String?,
        @com.bytedance.sdk.bridge.a.d(a = "extra") extra: String?,
        @com.bytedance.sdk.bridge.a.d(a = "index") index: String?
    )

    @com.bytedance.sdk.bridge.a.c(a = "media.openImmersive")
    abstract fun openImmersive(
        @com.bytedance.sdk.bridge.a.b bridgeContext: d,
        @com.bytedance.sdk.bridge.a.d(a = "source") source: String?,
        @com.bytedance.sdk.bridge.a.d(a = "enter_from") enter_from: String?,
        @com.bytedance.sdk.bridge.a.d(a = "channel") channel: String?,
        @com.bytedance.sdk.bridge.a.d(a = "log_extra") log_extra: String?
    )
}
