/*
 * Turns a style's text size, colour and text into a centred, anti-aliased Paint and wraps it with
 * the text in a GlyphDrawable, which draws the text centred in whatever bounds it gets;
 * IconFontDrawableBuilder builds the same drawable from a code point.
 */
package com.ss.android.iconfont

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** Makes a drawable of an icon-font glyph: the style's text, in its colour and size. */
object FontIconBuilder {
    @JvmStatic
    fun build(context: Context?, styleRes: Int): Drawable {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
        var text = ""
        // Indices 0 to 2 below follow this array's order; a null context skips the whole block,
        // leaving the paint's default size and colour and empty text that draws nothing.
        context?.obtainStyledAttributes(styleRes, intArrayOf(android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text))?.apply {
            paint.textSize = getDimension(0, paint.textSize)
            paint.color = getColor(1, paint.color)
            text = getString(2) ?: ""
            recycle()
        }
        return GlyphDrawable(text, paint)
    }

    internal class GlyphDrawable(private val text: String, private val paint: Paint) : Drawable() {
        override fun draw(canvas: Canvas) {
            // Ascent is negative, so ascent -40 and descent 10 put the baseline 15 below the
            // centre and the glyph spans 25 above and below it.
            val y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(text, bounds.exactCenterX(), y, paint)
        }

        override fun getIntrinsicWidth() = paint.measureText(text).toInt()

        override fun getIntrinsicHeight() = (paint.descent() - paint.ascent()).toInt()

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
