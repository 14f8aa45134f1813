/*
 * A plain view that draws nothing but a translucent dark pie wedge for the unfinished share of
 * progress. Changing progress triggers a redraw through ProgressObserver, and updateProgress lets
 * a caller stop the stored animator before setting a value.
 */
package com.bytedance.i18n.ugc.postedit.words.ui.widget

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

class UgcWordBgLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint by lazy {
        Paint().apply {
            color = Color.rgb(0, 0, 0)
            alpha = 255 * 70 / 100
        }
    }

    var progress: Int by ProgressObserver(100)

    var animator: ObjectAnimator? = null

    private val arcBounds = RectF()

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // 100 draws nothing; at 0 the sweep is a full 360 degrees.
        if (progress != 100) {
            val start = progress * 3.6f - 90
            val sweep = (100 - progress) * 3.6f

            // Half of width plus height is never less than half the diagonal, so the circle always
            // reaches past the corners: a 100x60 view gets radius 80 against a half-diagonal near
            // 58.
            val radius = (width + height) / 2f
            val cx = width / 2f
            val cy = height / 2f
            arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius)

            canvas?.drawArc(arcBounds, start, sweep, true, paint)
        }
    }

    fun updateProgress(progress: Int, cancelAnimation: Boolean) {
        // The cancel happens before the assignment; with false, or with no animator stored, the
        // value is set directly and any running animator is left alone.
        if (cancelAnimation) {
            animator?.cancel()
        }
        this.progress = progress
    }

    private inner class ProgressObserver(initialValue: Int):ObservableProperty<Int>(initialValue){
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            if (oldValue != newValue) invalidate()
        }
    }
}
