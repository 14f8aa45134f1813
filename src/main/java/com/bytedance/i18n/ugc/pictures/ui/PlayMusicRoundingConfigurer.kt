package com.bytedance.i18n.ugc.pictures.ui

import com.facebook.drawee.generic.a
import com.facebook.drawee.generic.RoundingParams

/**
 * Configurer that rounds the drawee into a circle.
 */
object PlayMusicRoundingConfigurer : (a) -> Unit {
  override fun invoke(p1: a) {
    p1.a(RoundingParams.asCircle())
  }
}
