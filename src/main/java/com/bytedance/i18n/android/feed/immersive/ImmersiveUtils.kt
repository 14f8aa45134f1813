package com.bytedance.i18n.android.feed.immersive

import com.bytedance.i18n.sdk.core.section.section.AbsSection

/**
 * Questions about the immersive video page.
 */
object ImmersiveUtils {
    /** Whether the section stands on an immersive page, an activity of the immersive package. */
    fun isImmersive(section: AbsSection<*>): Boolean =
        section.context.javaClass.name.startsWith("com.ss.android.buzz.immersive.")
}
