package com.bytedance.i18n.business.bridge.api.module.common.post

import com.bytedance.sdk.bridge.model.BridgeContext

/** The web page's "ugc.openPostPage" call: opens the publish page with the given text, images, topic and link. */
interface PostPageBridgeModule {
    fun openPostPage(
        bridgeContext: BridgeContext,
        clickBy: String?,
        images: String?,
        content: String?,
        topicId: String?,
        topicName: String?,
        linkUrl: String?
    )
}
