package com.bytedance.i18n.android.feed.immersive

import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.FeedFragmentKey
import com.bytedance.i18n.sdk.core.section.section.AbsSection

/**
 * Questions about the immersive video page.
 */
object ImmersiveUtils {
    /** Whether the section stands on an immersive page, an activity of the immersive package. */
    fun isImmersive(section: AbsSection<*>): Boolean =
        section.context.javaClass.name.startsWith("com.ss.android.buzz.immersive.")

    /** Whether the feed is shown in the immersive style, as its page's arguments say. */
    fun immersiveMode(feedContext: FeedContext): Boolean =
        (feedContext[FeedFragmentKey::class.java] as? Fragment)?.arguments?.get("immersive_style") == 1
}
