package com.ss.android.buzz.immersive.snap

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.getFeedFragment

object ImmersiveCommentBoxHelper {
    /**
     * The comment box stands only under the feed of the inner immersive page, whose widget
     * fragment hands its "immersive_vertical_scene" on to the feed fragment's arguments.
     */
    fun isCommentBoxHidden(feedContext: FeedContext): Boolean =
        feedContext.getFeedFragment()?.arguments?.getString("immersive_vertical_scene") != "inner_immersive"
}
