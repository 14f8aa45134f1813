/*
 * Paints a thumbnail card skeleton: a fill over the whole bounds, then a rounded square and three
 * thin bars laid out on a grid 360 units wide and scaled to the bounds' width. The geometry is
 * kept in file-level constants shared by all instances. setBounds computes the scale, draw applies
 * translate and scale between save and restore, and setAlpha drives the fill linearly and the
 * shapes by the square of the level.
 */
package com.bytedance.i18n.business.topic.uicommon.view.loading.placeholder

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.bytedance.i18n.sdk.core.utils.CoreColorUtils
import world.social.group.video.share.R

private val avatarRect = RectF(16.0f, 56.0f, 80.0f, 120.0f)
/**
 * Integer rectangles are scaled by the canvas like the float ones; each bar is 6 units tall.
 */
private val titleRect = Rect(92, 77, 265, 83)
private val subtitleRect = Rect(92, 97, 206, 103)
private val footerRect = Rect(16, 136, 144, 142)

internal class ThumbnailPlaceholderDrawable : Drawable() {
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = CoreColorUtils.getColor(R.color.jx)
    }

    private val shapePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#33ffffff")
    }

    private var scale = 0f
    private var height = 0
    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        // The fill takes the level as is and the shapes take its square: 128 gives 128 for the
        // fill and 64 for the shapes.
        shapePaint.alpha = alpha * alpha / 0xFF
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
        // The fill comes before the transform, so it matches the pixel bounds exactly.
        canvas.drawRect(dstBounds, backgroundPaint)

        canvas.translate(dstBounds.left.toFloat(), dstBounds.top.toFloat())
        canvas.scale(scale, scale)
        // Example: bounds 1080 px wide give scale 3, so the square spans x 48 to 240 px and y 168
        // to 360 px, with corners of radius 24 px.
        canvas.drawRoundRect(avatarRect, 8f, 8f, shapePaint)
        canvas.drawRect(titleRect, shapePaint)
        canvas.drawRect(subtitleRect, shapePaint)
        canvas.drawRect(footerRect, shapePaint)
        canvas.restore()
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        // The same factor scales both axes, so shapes keep their proportions and the card grows
        // taller as the bounds get wider.
        scale = (right - left) / 360f
        height = ((bottom - top) / scale).toInt()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity(): Int = PixelFormat.OPAQUE
}
