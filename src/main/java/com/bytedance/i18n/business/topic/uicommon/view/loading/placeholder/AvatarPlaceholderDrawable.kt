/*
 * Paints an avatar skeleton: a circle, four text bars and one block that stretches toward the
 * bottom, all laid out on a grid 360 units wide. setBounds turns the pixel width into a uniform
 * scale factor and the pixel height into grid units. draw moves to the bounds' origin, applies the
 * scale and draws every shape with one paint. setAlpha squares the level it is given before
 * applying it to that paint.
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

internal class AvatarPlaceholderDrawable : Drawable() {
    private val titleRect = RectF(62.0f, 12.0f, 189.0f, 24.0f)
    private val subtitleRect = RectF(62.0f, 32.0f, 240.0f, 44.0f)
    private val bodyRect = RectF(16.0f, 58.0f, 328.0f, 70.0f)
    private val footerRect = RectF(16.0f, 76.0f, 136.0f, 88.0f)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = CoreColorUtils.getColor(R.color.ao)
    }

    /**
     * Pixels per grid unit, set in setBounds.
     */
    private var scale = 0f
    /**
     * Bounds height in grid units; the last block is sized from it.
     */
    private var height = 0f
    override fun setAlpha(alpha: Int) {
        // Squaring fades the shapes faster than a linear level would: alpha 128 gives 128*128/255
        // = 64.
        paint.alpha = alpha * alpha / 0xFF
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
        // save and restore keep the translate and scale from leaking into later drawing on the
        // same canvas.
        canvas.save()
        canvas.translate(dstBounds.left.toFloat(), dstBounds.top.toFloat())
        canvas.scale(scale, scale)
        canvas.drawCircle(34.0f, 30.0f, 18.0f, paint)
        canvas.drawRoundRect(titleRect, 6f, 6f, paint)
        canvas.drawRoundRect(subtitleRect, 6f, 6f, paint)
        canvas.drawRoundRect(bodyRect, 6f, 6f, paint)
        canvas.drawRoundRect(footerRect, 6f, 6f, paint)
        // The final block always ends 16 units above the bottom of the bounds, so its length
        // follows the bounds' aspect ratio.
        canvas.drawRoundRect(RectF(16f, 98f, 344f, height - 16), 6f, 6f, paint)
        canvas.restore()
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        scale = (right - left).toFloat() / 360f
        // Example: bounds of 720 by 400 px give scale 2 and height 400*360/720 = 200 units, so the
        // final block spans y 98 to 184.
        height = (bottom - top).toFloat() * 360f / (right - left).toFloat()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity(): Int = PixelFormat.OPAQUE
}
