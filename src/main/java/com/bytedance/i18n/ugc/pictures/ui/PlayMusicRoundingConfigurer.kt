/*
 * Configures a Fresco drawee hierarchy builder so that the image is drawn as a circle.
 */
package com.bytedance.i18n.ugc.pictures.ui

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams

object PlayMusicRoundingConfigurer : (GenericDraweeHierarchyBuilder) -> Unit {
  override fun invoke(p1: GenericDraweeHierarchyBuilder) {
    p1.setRoundingParams(RoundingParams.asCircle())
  }
}
