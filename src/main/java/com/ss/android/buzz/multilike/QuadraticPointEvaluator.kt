/*
 * Gives ValueAnimator points along a quadratic Bézier curve through a fixed control point, with an
 * added upward shift that grows linearly to 54dp.
 */
package com.ss.android.buzz.multilike

import android.animation.TypeEvaluator
import android.graphics.Point
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx

class QuadraticPointEvaluator(private var controlPoint: Point) : TypeEvaluator<Any> {
    private val arcOffset = 54.dpToPx().toInt()

    override fun evaluate(fraction: Float, startValue: Any?, endValue: Any?): Any =
        interpolate(fraction, startValue as Point, endValue as Point)

    public fun interpolate(
        fraction: Float,
        startValue: Point,
        endValue: Point
    ): Point {
        val x =
            (1 - fraction) * (1 - fraction) * startValue.x + 2 * fraction * (1 - fraction) * controlPoint.x + fraction * fraction * endValue.x
        // The shift is subtracted from y, so fraction 1 gives (end.x, end.y minus arcOffset)
        // rather than the end point. Both coordinates are truncated to Int.
        val y =
            (1 - fraction) * (1 - fraction) * startValue.y + 2 * fraction * (1 - fraction) * controlPoint.y + fraction * fraction * endValue.y - arcOffset * fraction
        return Point(x.toInt(), y.toInt())
    }
}
