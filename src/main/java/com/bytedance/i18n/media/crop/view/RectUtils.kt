package com.bytedance.i18n.media.crop.view

import android.graphics.Rect
import android.graphics.RectF

/**
 * Conversions between rects and their corner points (x,y pairs: top-left, top-right, bottom-right,
 * bottom-left) for the crop view group.
 */
object RectUtils {
    fun getCornersFromRect(rect: Rect): FloatArray =
        FloatArray(8).also { BoundaryUtils.rectToCorners(RectF(rect), it) }

    /** The bounding rect of the points. */
    fun trapToRect(points: FloatArray): RectF {
        val rect = RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
        for (i in 1 until points.size step 2) {
            rect.left = minOf(rect.left, points[i - 1])
            rect.right = maxOf(rect.right, points[i - 1])
            rect.top = minOf(rect.top, points[i])
            rect.bottom = maxOf(rect.bottom, points[i])
        }
        return rect
    }

    /** The lengths of the top and the right side of the corners. */
    fun getRectSidesFromCorners(corners: FloatArray): FloatArray = floatArrayOf(
        Math.hypot((corners[0] - corners[2]).toDouble(), (corners[1] - corners[3]).toDouble()).toFloat(),
        Math.hypot((corners[2] - corners[4]).toDouble(), (corners[3] - corners[5]).toDouble()).toFloat())
}
