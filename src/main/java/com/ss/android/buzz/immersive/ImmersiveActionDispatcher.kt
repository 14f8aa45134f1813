/*
 * Sends a JigsawItemAction for one adapter row to the page action dispatcher of the activity that
 * hosts the feed fragment.
 */
package com.ss.android.buzz.immersive

import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.bytedance.i18n.android.feed.getFeedFragment
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel
import com.ss.android.buzz.immersive.action.JigsawItemAction
import com.ss.android.uilib.base.page.helper.pageActionDispatcher

object ImmersiveActionDispatcher {
    fun dispatchItemAction(adapter: FeedExtendAdapter, position: Int) {
        // Nothing is sent when the feed context has no fragment or the fragment has no activity.
        val dispatcher = adapter.feedContext.getFeedFragment()?.activity?.pageActionDispatcher()
        dispatcher?.dispatchAction(JigsawItemAction(adapter.items[position] as JigsawItemModel))
    }
}
