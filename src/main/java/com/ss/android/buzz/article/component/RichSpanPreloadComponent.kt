/*
 * Adds a rich-span preloading step to the engine when the feed is created, choosing its placement
 * by a temporary setting. With the setting on, a RichSpanPreloadDataInterceptor joins the result
 * interceptors; otherwise a RichSpanPreloadInterceptor joins the regular interceptors. Both are
 * built from the feed's category and its immersive mode.
 */
package com.ss.android.buzz.article.component

import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedCreateEvent
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.ss.android.buzz.feed.framework.FeedFragment
import com.bytedance.i18n.android.feed.immersive.ImmersiveUtils

class RichSpanPreloadComponent(
    fragment: FeedFragment
) : FragmentComponent(fragment) {
    override fun onFeedCreate(model: FeedCreateEvent) {
        super.onFeedCreate(model)
        if (TempSettings.jigsawEngineResultInterceptorLazy) {
            feedFragment().feedViewModel().engineConfig().resultInterceptors().add(
                RichSpanPreloadDataInterceptor(feedFragment().category(), ImmersiveUtils.immersiveMode(feedFragment().feedContext()))
            )
        } else {
            feedFragment().feedViewModel().engineConfig().interceptors().add(
                RichSpanPreloadInterceptor(feedFragment().category(), ImmersiveUtils.immersiveMode(feedFragment().feedContext()))
            )
        }
    }
}
