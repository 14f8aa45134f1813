package com.ss.android.uilib.edittext.at

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

/**
 * Draws a drawable in place of the characters it covers, centred on the line: at the given size,
 * or at its own size when none is given. Without a drawable it takes no room.
 */
open class DrawableSpan @JvmOverloads constructor(
    private val drawable: Drawable?,
    private val width: Int = -1,
    private val height: Int = -1
) : ReplacementSpan() {

    private fun icon(): Drawable? = drawable?.apply {
        setBounds(0, 0, if (width >= 0) width else intrinsicWidth.coerceAtLeast(0), if (height >= 0) height else intrinsicHeight.coerceAtLeast(0))
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null) {
            paint.getFontMetricsInt(fm)
        }
        return icon()?.bounds?.width() ?: 0
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val icon = icon() ?: return
        canvas.save()
        canvas.translate(x, (top + (bottom - top - icon.bounds.height()) / 2).toFloat())
        icon.draw(canvas)
        canvas.restore()
    }
}
