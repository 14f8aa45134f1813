/*
 * Maps animation progress through a cubic Bézier curve from (0,0) to (1,1) with two control
 * points. getInterpolation treats the input as the curve's x. solveT finds the curve parameter t
 * for that x by Newton's method, and sampleY returns y at that t. The polynomial coefficients sit
 * in shared mutable fields that sampleX and sampleY refill on every call. slopeAt reads the x
 * coefficients, so it is correct only after sampleX has run.
 */
package com.ss.android.uilib.animator

import android.animation.TimeInterpolator
import android.graphics.PointF

class BezierInterpolator : TimeInterpolator {
    private val cubicCoefficients = PointF()
    private val quadraticCoefficients = PointF()
    private val linearCoefficients = PointF()
    private val startPoint: PointF
    private val endPoint: PointF

    /**
     * Reads one preset's four values in the order x1, y1, x2, y2. It goes through the validating
     * constructor, so the preset's x values must lie in [0, 1].
     */
    constructor(preset: Int) : this(CurvePresets.getPreset(preset)[0], CurvePresets.getPreset(preset)[1], CurvePresets.getPreset(preset)[2], CurvePresets.getPreset(preset)[3])

    @Throws(IllegalArgumentException::class)
    constructor(start: PointF, end: PointF) {
        // Only x is checked, so y may lie outside [0, 1] and the output can overshoot.
        if (start.x < 0 || start.x > 1) throw IllegalArgumentException("startX value must be in the range [0, 1]")
        if (end.x < 0 || end.x > 1) throw IllegalArgumentException("endX value must be in the range [0, 1]")
        this.startPoint = start
        this.endPoint = end
    }

    /**
     * Each value left out defaults to the matching value of preset 19.
     */
    constructor(x1: Float = CurvePresets.getPreset(19)[0], y1: Float = CurvePresets.getPreset(19)[1], x2: Float = CurvePresets.getPreset(19)[2], y2: Float = CurvePresets.getPreset(19)[3]) : this(PointF(x1, y1), PointF(x2, y2))

    override fun getInterpolation(input: Float): Float {
        var t = solveT(input)
        return sampleY(t)
    }

    private fun slopeAt(t: Float): Float {
        // Gives the derivative dx/dt = c1 + 2·c2·t + 3·c3·t² in nested form, using the x
        // coefficients left by the last sampleX call.
        return linearCoefficients.x + t * (2 * quadraticCoefficients.x + 3f * cubicCoefficients.x * t)
    }

    private fun sampleX(t: Float): Float { //快速三次贝塞尔曲线计算法
        // These are the coefficients of x(t) = c1·t + c2·t² + c3·t³. They sum to 1, so x(0) = 0
        // and x(1) = 1. For example, start.x = end.x = 0.5 gives c1 = 1.5, c2 = -1.5 and c3 = 1,
        // so x(0.5) = 0.5.
        linearCoefficients.x = 3f * startPoint.x
        quadraticCoefficients.x = 3f * (endPoint.x - startPoint.x) - linearCoefficients.x
        cubicCoefficients.x = 1f - linearCoefficients.x - quadraticCoefficients.x
        return t * (linearCoefficients.x + t * (quadraticCoefficients.x + t * cubicCoefficients.x))
    }

    fun sampleY(t: Float): Float {
        linearCoefficients.y = 3.0f * startPoint.y
        quadraticCoefficients.y = 3.0f * (endPoint.y - startPoint.y) - linearCoefficients.y
        cubicCoefficients.y = 1 - linearCoefficients.y - quadraticCoefficients.y
        return t * (linearCoefficients.y + t * (quadraticCoefficients.y + t * cubicCoefficients.y))
    }

    fun solveT(x: Float): Float { //牛顿法逼近
        // t starts at x, and each step subtracts (x(t) − x) / x'(t). The loop stops once x(t) is
        // within 0.001 of x, or after 13 steps, and returns the last estimate either way.
        var t = x
        val cycle = 13
        var s = 1 //迭代计数
        val x1 = 0.001
        while (s <= cycle) {
            val diff = sampleX(t) - x
            if (Math.abs(diff) < x1) break
            t -= diff / slopeAt(t)
            s++
        }
        return t
    }

    companion object CurvePresets {
        fun getPreset(index: Int): FloatArray {
            when (index) {
                0 -> return floatArrayOf(0f, 0f, 1f, 1f)
                1 -> return floatArrayOf(0.47f, 0f, 0.745f, 0.715f)
                2 -> return floatArrayOf(0.39f, 0.575f, 0.565f, 1f)
                3 -> return floatArrayOf(0.445f, 0.05f, 0.55f, 0.95f)
                4 -> return floatArrayOf(0.26f, 0f, 0.6f, 0.2f)
                5 -> return floatArrayOf(0.4f, 0.8f, 0.74f, 1f)
                6 -> return floatArrayOf(0.48f, 0.04f, 0.52f, 0.96f)
                7 -> return floatArrayOf(0.4f, 0f, 0.68f, 0.06f)
                8 -> return floatArrayOf(0.32f, 0.94f, 0.6f, 1f)
                9 -> return floatArrayOf(0.66f, 0f, 0.34f, 1f)
                10 -> return floatArrayOf(0.52f, 0f, 0.74f, 0f)
                11 -> return floatArrayOf(0.26f, 1f, 0.48f, 1f)
                12 -> return floatArrayOf(0.76f, 0f, 0.24f, 1f)
                13 -> return floatArrayOf(0.64f, 0f, 0.78f, 0f)
                14 -> return floatArrayOf(0.22f, 1f, 0.36f, 1f)
                15 -> return floatArrayOf(0.84f, 0f, 0.16f, 1f)
                16 -> return floatArrayOf(0.66f, 0f, 0.86f, 0f)
                17 -> return floatArrayOf(0.14f, 1f, 0.34f, 1f)
                18 -> return floatArrayOf(0.9f, 0f, 0.1f, 1f)
                19 -> return floatArrayOf(0.15f, 0.12f, 0.00f, 1.00f)
                20 -> return floatArrayOf(0.215f, 0.610f, 0.355f, 1.000f)
                21 -> return floatArrayOf(0.550f, 0.055f, 0.675f, 0.190f)
                else -> return floatArrayOf(0.15f, 0.12f, 0.00f, 1.00f)
            }
        }
    }
}
