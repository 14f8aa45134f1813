package com.ss.android.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

/**
 * Draws an emoji drawable, at the bounds already set on it, in place of its text token, centred
 * on the line, with the given room on its left and right.
 */
class EmojiImageSpan(private val drawable: Drawable) : ReplacementSpan() {
    private var leftPadding = 0
    private var rightPadding = 0

    fun setLeftPadding(padding: Int) {
        leftPadding = padding
    }

    fun setRightPadding(padding: Int) {
        rightPadding = padding
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null) {
            paint.getFontMetricsInt(fm)
        }
        return leftPadding + drawable.bounds.width() + rightPadding
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.save()
        canvas.translate(x + leftPadding, (top + (bottom - top - drawable.bounds.height()) / 2).toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
