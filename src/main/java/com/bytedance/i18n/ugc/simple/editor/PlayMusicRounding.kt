/*
 * Stateless lambda for a drawee hierarchy builder that clips the drawn image to a circle using
 * RoundingParams.asCircle.
 */
package com.bytedance.i18n.ugc.simple.editor

import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder

/**
 * Round angle
 */
object PlayMusicRounding : (GenericDraweeHierarchyBuilder) -> Unit {
    override fun invoke(builder: GenericDraweeHierarchyBuilder) {
        builder.setRoundingParams(RoundingParams.asCircle())
    }

}
