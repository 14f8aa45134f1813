/*
 * Draws a translucent black pie wedge over the share of the view that has not loaded yet. Setting
 * progress goes through an observable delegate that redraws only when the value changes. onDraw
 * turns the percentage into start and sweep angles.
 */
package com.bytedance.i18n.ugc.publish.background.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 *  Loading overlay that darkens the not yet loaded share of the view as a pie slice.
*/
class UgcWordBgLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): View(context, attrs, defStyleAttr) {

    /**
     * Created on first draw and reused after that; alpha is 70% of 255, which is 178.
     */
    private val paintLazy = lazy {
        Paint().apply {
            color = Color.rgb(0, 0, 0)
            alpha = (255 * 0.7).toInt()
        }
    }

    /**
     * Starts at 100 so a new view draws nothing until progress is lowered.
     */
    private val progressDelegate = object : ObservableProperty<Int>(100) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            if (oldValue != newValue) {
                invalidate()
            }
        }
    }
    var progress by progressDelegate

    private val arcBounds = RectF()

    private var animator: ObjectAnimator? = null

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // 100 draws nothing.
        if (progress == 100) return
        // Angles count clockwise from 3 o'clock, so -90 is 12 o'clock. For progress 25, start is 0
        // and sweep is 270, which darkens from 3 o'clock round to 12 o'clock.
        val start = progress * 3.6f - 90
        val sweep = (100 - progress) * 3.6f
        // Half of width plus height is never less than half the diagonal, so the circle reaches
        // past every corner and the wedge fills its whole sector of the view.
        val radius = (width + height) / 2f
        val cx = width / 2f
        val cy = height / 2f
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius)
        canvas?.drawArc(arcBounds, start, sweep, true, paintLazy.value)
    }

    fun updateProgress(progress: Int, animation: Boolean) {
        if (animation) {
            animator?.cancel()
        }
        // An equal value passes through the delegate without a redraw.
        this.progress = progress
    }
}
