/*
 * Holds one radius and a cached round-rect path. onSizeChanged must run before draw can clip:
 * until then the bounds are empty, and draw skips clipping.
 */
package com.ss.android.uilib.roundcorner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

/**
 * Clips a [RoundCornerView] to a rectangle with round corners. The radius comes from the view's
 * android:radius attribute; zero draws the view unclipped.
 */
class RoundCornerHelper(private val view: RoundCornerView) {
    var radius = 0f
    private val path = Path()
    private val bounds = RectF()

    fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.radius), defStyleAttr, 0)
        // Index 0, because the attribute array has one entry. A missing attribute leaves the
        // radius at 0, so nothing is clipped.
        radius = a.getDimension(0, 0f)
        a.recycle()
    }

    fun onSizeChanged(width: Int, height: Int) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(bounds, radius, radius, Path.Direction.CW)
    }

    fun draw(canvas: Canvas?) {
        canvas ?: return
        if (radius <= 0f || bounds.isEmpty) {
            view.drawContent(canvas)
            return
        }
        // restoreToCount undoes the clip, so the canvas goes back to the caller as it came.
        val save = canvas.save()
        canvas.clipPath(path)
        view.drawContent(canvas)
        canvas.restoreToCount(save)
    }
}
