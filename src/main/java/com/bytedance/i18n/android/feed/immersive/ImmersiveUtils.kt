package com.bytedance.i18n.android.feed.immersive

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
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

    /** Sizes the list to the height left to it on screen, so that each card fills one page. */
    fun setVisibleHeight(list: RecyclerView?, height: Float) {
        val params = list?.layoutParams ?: return
        if (height > 0) {
            params.height = height.toInt()
            list.layoutParams = params
        }
    }

    /** Turns the immersive list on or off. */
    fun setEnabled(list: RecyclerView?, enabled: Boolean) {
        list?.isEnabled = enabled
    }
}
