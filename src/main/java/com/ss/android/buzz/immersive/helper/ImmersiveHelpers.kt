package com.ss.android.buzz.immersive.helper

import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.FeedFragmentKey

/** What an immersive page's components read from the helpers that the page keeps in its feed context. */
object ImmersiveHelpers {
    /** The feed context key under which a page records that its comment bar is hidden. */
    class CommentBarHiddenKey

    /** Whether the page's comment bar is hidden; it shows unless the page recorded otherwise. */
    fun isCommentBarHidden(container: FeedContext): Boolean = container[CommentBarHiddenKey::class.java] == true
}

/** The FeedContext key of the page's ImmersiveScrollCallback, which the scroll helper tells of each change of the card in front. */
class ImmersiveListener

/** The name of the component that set up the page, kept in its feed context. */
object ImmersiveTagHelper {
    class TagKey

    fun setTag(container: FeedContext, tagName: String) = container.put(TagKey::class.java, tagName)
}

/** The FeedContext key under which a page records that it was entered directly, with no enter animation. */
class InstantEnterKey

/** Whether the page was entered directly; it was not unless the page recorded so. */
fun isInstantEnter(container: FeedContext): Boolean = container[InstantEnterKey::class.java] == true

/** Whether the page is the home tab's immersive feed: the layer path that its feed arguments give is that page's. */
fun FeedContext.isHomeTabFeed(): Boolean =
    (this[FeedFragmentKey::class.java] as? Fragment)?.arguments?.getString("FEED_LAYER_PATH") == "HomeImmersiveFragment"
