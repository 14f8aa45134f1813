package com.bytedance.i18n.business.trends.breaking

import android.animation.TimeInterpolator
import android.graphics.PointF

class CubicBezierInterpolator(curve:FloatArray,val firstDuration:Float, val secondDuration: Float): TimeInterpolator {
    /**
     * curve needs at least four entries (x1, y1, x2, y2). Only the y values are used.
     */
    val controlPoint1:PointF = PointF(curve[0],curve[1])
    val controlPoint2:PointF = PointF(curve[2],curve[3])
    val totalDuration:Float = (firstDuration + secondDuration)

    // The first phase is mapped onto the first half of the curve, the second phase onto the second half.
    override fun getInterpolation(time: Float): Float {
        // Example: with durations 220 and 200 the split falls at 220/420 ≈ 0.524. Time 0.524 maps
        // to t = 0.5 and time 1 maps to t = 1.
        val t:Float = if (time <= firstDuration/totalDuration) time /(firstDuration/totalDuration) /2f else (1+(time-firstDuration/totalDuration)/(secondDuration/totalDuration))/2f
        return evaluateBezier(t);
    }

    // Y value of the cubic Bézier curve from (0, 0) to (1, 1) at parameter [time].
    private fun evaluateBezier(time: Float): Float {
        return (3 * controlPoint1.y * (1 - time) * (1 - time) * time) + (3 * controlPoint2.y * (1 - time) * time * time) + (time * time * time)
    }

}
