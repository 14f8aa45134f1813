/*
 * Paints a header skeleton: it fills the whole bounds with a secondary color, then draws two
 * rounded bars in the primary color on a grid 360 units wide, scaled to the bounds' width.
 * setBounds fixes the scale. draw fills in pixel space first, then translates and scales for the
 * bars. setAlpha changes only the bar paint.
 */
package com.bytedance.i18n.business.topic.uicommon.view.loading.placeholder

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.bytedance.i18n.sdk.core.utils.CoreColorUtils
import world.social.group.video.share.R

internal class HeaderPlaceholderDrawable : Drawable() {
    private val titleRect = RectF(16.0f, 72.0f, 136.0f, 84.0f)
    private val subtitleRect = RectF(16.0f, 92.0f, 194.0f, 104.0f)

    private val primaryPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = CoreColorUtils.getColor(R.color.ao)
    }

    private val secondaryPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = CoreColorUtils.getColor(R.color.ar)
    }

    private var scale = 0f
    private var height = 0
    override fun setAlpha(alpha: Int) {
        // The fill paint keeps its own color alpha; the bars take the squared level, so 255 stays
        // 255 and 100 becomes 39.
        primaryPaint.alpha = alpha * alpha / 0xFF
        this.alpha = alpha
        invalidateSelf()
    }

    private var alpha = 0
    override fun getAlpha(): Int = alpha
    override fun draw(canvas: Canvas) {
        // Skip drawing while the bounds are empty.
        val dstBounds = bounds
        if (dstBounds.width() <= 0 || dstBounds.height() <= 0) {
            return
        }
        canvas.save()
        // Drawn before the transform, so it fills exactly the pixel bounds at any width.
        canvas.drawRect(dstBounds, secondaryPaint)
        canvas.translate(dstBounds.left.toFloat(), dstBounds.top.toFloat())
        canvas.scale(scale, scale)
        // Example: bounds 720 px wide give scale 2, putting the title bar at x 32 to 272 px and y
        // 144 to 168 px from the top left of the bounds.
        canvas.drawRoundRect(titleRect, 6f, 6f, primaryPaint)
        canvas.drawRoundRect(subtitleRect, 6f, 6f, primaryPaint)
        canvas.restore()
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        // Pixels per grid unit, used for both axes so the bars keep their proportions.
        scale = (right - left) / 360f
        height = ((bottom - top) / scale).toInt()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity(): Int = PixelFormat.OPAQUE
}
