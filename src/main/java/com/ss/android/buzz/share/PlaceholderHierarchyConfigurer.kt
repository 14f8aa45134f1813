package com.ss.android.buzz.share

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import world.social.group.video.share.R

/**
 * Applies the banner's default drawable to the image hierarchy.
 */
object PlaceholderHierarchyConfigurer : (GenericDraweeHierarchyBuilder) -> Unit {
    /**
     * Used by bindBanner as hierarchyConfig, setting the same drawable as an empty URL.
     */
    override fun invoke(hierarchy: GenericDraweeHierarchyBuilder) {
        hierarchy.setPlaceholderImage(R.drawable.pz)
    }
}
