package com.ss.android.uilib.animation

/** Animates a guide view with a spring: factor is the SpringInterpolator's, smaller swings faster. */
class GuideAnimator(factor: Float) {
    val interpolator = SpringInterpolator(factor)
}
