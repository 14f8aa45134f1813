package com.ss.android.buzz.share

import com.facebook.drawee.generic.a_2
import world.social.group.video.share.R

/**
 * Applies the banner's default drawable to the image hierarchy.
 */
object PlaceholderHierarchyConfigurer : (a_2) -> Unit {
    /**
     * Used by bindBanner as hierarchyConfig, setting the same drawable as an empty URL.
     */
    override fun invoke(hierarchy: a_2) {
        hierarchy.b(R.drawable.pz)
    }
}
