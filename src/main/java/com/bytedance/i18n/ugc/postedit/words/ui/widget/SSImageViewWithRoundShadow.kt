/*
 * Shows an image and, while progress is below 100, darkens the part still to go with a pie wedge
 * drawn over it. Setting progress goes through ProgressObserver, so the next onDraw paints the
 * wedge from the new value.
 */
package com.bytedance.i18n.ugc.postedit.words.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import com.ss.android.uilib.base.SSImageView
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SSImageViewWithRoundShadow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SSImageView(context, attrs, defStyleAttr) {

    private val paint by lazy {
        Paint().apply {
            color = Color.rgb(0, 0, 0)
            alpha = 255 * 70 / 100
        }
    }

    var progress: Int by ProgressObserver(100)

    private val arcBounds = RectF()

    private val visibleRect = Rect()

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (progress != 100) {
            // Angles run clockwise in degrees from 3 o'clock, so -90 starts at 12 o'clock; at
            // progress 25 the start is 0 and the sweep 270, leaving only the first quarter
            // uncovered.
            val start = progress * 3.6f - 90
            val sweep = (100 - progress) * 3.6f

            getLocalVisibleRect(visibleRect)
            arcBounds.set(visibleRect)
            canvas?.drawArc(arcBounds, start, sweep, true, paint)
        }
    }

    private inner class ProgressObserver(initialValue: Int):ObservableProperty<Int>(initialValue){
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            // Only a real change asks for a redraw.
            if (oldValue != newValue) invalidate()
        }
    }
}
