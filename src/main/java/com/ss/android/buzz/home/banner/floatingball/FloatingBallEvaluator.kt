package com.ss.android.buzz.home.banner.floatingball

import android.animation.TypeEvaluator

/**
 * Moves a float value from start to end by the animator's (already interpolated) fraction.
 */
class FloatingBallEvaluator : TypeEvaluator<Float> {
    override fun evaluate(fraction: Float, startValue: Float, endValue: Float): Float {
        return startValue + fraction * (endValue - startValue)
    }
}
