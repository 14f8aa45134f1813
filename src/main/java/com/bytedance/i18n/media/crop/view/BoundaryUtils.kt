package com.bytedance.i18n.media.crop.view

import android.graphics.RectF

/**
 * Corner and center arithmetic for the crop views. Corners are four x,y pairs in the order
 * top-left, top-right, bottom-right, bottom-left.
 */
object BoundaryUtils {
    /**
     * Writes the rect's four corners into points, which holds at least 8 values.
     */
    fun rectToCorners(rect: RectF, points: FloatArray) {
        points[0] = rect.left
        points[1] = rect.top
        points[2] = rect.right
        points[3] = rect.top
        points[4] = rect.right
        points[5] = rect.bottom
        points[6] = rect.left
        points[7] = rect.bottom
    }

    fun rectToPoints(rect: RectF, points: FloatArray) = rectToCorners(rect, points)

    /**
     * Writes the rect's center into center, which holds at least 2 values.
     */
    fun rectToCenter(rect: RectF, center: FloatArray) {
        center[0] = rect.centerX()
        center[1] = rect.centerY()
    }

    /**
     * The center of the corners' bounding box, as x and y.
     */
    fun cornersToCenter(corners: FloatArray): FloatArray {
        var left = Float.POSITIVE_INFINITY
        var top = Float.POSITIVE_INFINITY
        var right = Float.NEGATIVE_INFINITY
        var bottom = Float.NEGATIVE_INFINITY
        for (i in 0 until corners.size - 1 step 2) {
            left = minOf(left, corners[i])
            right = maxOf(right, corners[i])
            top = minOf(top, corners[i + 1])
            bottom = maxOf(bottom, corners[i + 1])
        }
        return floatArrayOf((left + right) / 2f, (top + bottom) / 2f)
    }
}
