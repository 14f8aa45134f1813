/*
 * Clips a bitmap to a rectangle whose corners are all rounded by the same radius. It fills the
 * rounded path in white on the destination, then draws the source with SRC_IN so only pixels
 * inside the path remain. A zero radius hands the work to the base class.
 */
package com.bytedance.i18n.sdk.fresco.postprocessor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import com.facebook.imagepipeline.request.BasePostprocessor

class RoundedCornersPostprocessor(radius: Float) : BasePostprocessor() {

    private val paint = Paint(1)
    private val rect = RectF()
    private val path = Path()
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    /**
     * Eight values, an x and a y radius for each corner, all set to the constructor's radius.
     */
    private val radii = FloatArray(8) { radius }

    private fun hasRadius(radii: FloatArray): Boolean {
        // One of the radius is non 0.
        return radii.size == 8 && (radii[0] != 0f || radii[1] != 0f || radii[2] != 0f || radii[3] != 0f ||
                                   radii[4] != 0f || radii[5] != 0f || radii[6] != 0f || radii[7] != 0f)
    }

    override fun process(destBitmap: Bitmap, sourceBitmap: Bitmap) {
        if (!hasRadius(radii)) {
            super.process(destBitmap, sourceBitmap)
            return
        }

        // The reused path and paint are reset so state from the previous bitmap doesn't carry
        // over.
        path.reset()
        paint.reset()
        val width = sourceBitmap.width
        val height = sourceBitmap.height

        val canvas = Canvas(destBitmap)
        canvas.drawFilter = PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG, Paint.ANTI_ALIAS_FLAG)
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = Color.WHITE
        path.addRoundRect(rect, radii, Path.Direction.CW)
        canvas.save()
        canvas.drawPath(path, paint)
        paint.setXfermode(xfermode)
        canvas.drawBitmap(sourceBitmap, Rect(0, 0, sourceBitmap.width, sourceBitmap.height), rect, paint)
        paint.setXfermode(null)
        canvas.restore()
    }

}
