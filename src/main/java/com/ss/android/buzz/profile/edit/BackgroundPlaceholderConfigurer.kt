/*
 * Acts as a function that sets one fixed drawable as the placeholder image on a Fresco hierarchy
 * builder.
 */
package com.ss.android.buzz.profile.edit

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import world.social.group.video.share.R

object BackgroundPlaceholderConfigurer : (GenericDraweeHierarchyBuilder) -> Unit {

    override fun invoke(builder: GenericDraweeHierarchyBuilder) {
        builder.setPlaceholderImage(R.drawable.pz)
    }
}
