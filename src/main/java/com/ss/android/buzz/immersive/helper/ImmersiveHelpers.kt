package com.ss.android.buzz.immersive.helper

import com.bytedance.i18n.android.feed.FeedContext

/** What an immersive page's components read from the helpers that the page keeps in its feed context. */
object ImmersiveHelpers {
    /** The feed context key under which a page records that its comment bar is hidden. */
    class CommentBarHiddenKey

    /** Whether the page's comment bar is hidden; it shows unless the page recorded otherwise. */
    fun isCommentBarHidden(container: FeedContext): Boolean = container[CommentBarHiddenKey::class.java] == true
}
