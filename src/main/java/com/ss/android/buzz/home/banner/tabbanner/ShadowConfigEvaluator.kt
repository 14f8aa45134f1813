/*
 * Animates a ShadowConfig by interpolating its radius and four paddings linearly between two
 * configs. Every other field keeps whatever a fresh ShadowConfig() holds.
 */
package com.ss.android.buzz.home.banner.tabbanner

import android.animation.TypeEvaluator
import com.ss.android.buzz.ug.tabbanner.ShadowConfig

class ShadowConfigEvaluator : TypeEvaluator<ShadowConfig> {

  override fun evaluate(
    fraction: Float,
    startValue: ShadowConfig,
    endValue: ShadowConfig
  ): ShadowConfig {
    // Each field is start plus fraction times the change, so radius 8 to 16 at fraction 0.25 gives
    // 10. A new object is returned each time, and neither input is modified.
    return ShadowConfig().apply {
      radius =
        startValue.radius + fraction * (endValue.radius - startValue.radius)
      paddingLeft =
        startValue.paddingLeft + fraction * (endValue.paddingLeft - startValue.paddingLeft)
      paddingRight =
        startValue.paddingRight + fraction * (endValue.paddingRight - startValue.paddingRight)
      paddingTop =
        startValue.paddingTop + fraction * (endValue.paddingTop - startValue.paddingTop)
      paddingBottom =
        startValue.paddingBottom + fraction * (endValue.paddingBottom - startValue.paddingBottom)
    }
  }
}
