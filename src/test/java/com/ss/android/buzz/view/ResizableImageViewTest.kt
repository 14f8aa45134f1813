/*
 * Builds ResizableImageView the way inflation does and measures it with an exact width and no
 * height limit.
 */
package com.ss.android.buzz.view

import android.graphics.drawable.ShapeDrawable
import android.view.LayoutInflater
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The view, made as a layout inflates it, takes its container's width and keeps the picture's ratio. */
@RunWith(RobolectricTestRunner::class)
class ResizableImageViewTest {
    @Test
    fun inflatedViewFitsWidthAndKeepsRatio() {
        val context = RuntimeEnvironment.getApplication()
        val view = LayoutInflater.from(context)
            .createView(context, ResizableImageView::class.java.name, null, Robolectric.buildAttributeSet().build()) as ResizableImageView
        view.setImageDrawable(ShapeDrawable().apply { intrinsicWidth = 400; intrinsicHeight = 200 })

        // Worked case: with a 301 px width and a 400×200 picture, the height is 301 × 200 / 400 =
        // 150.5. The expected 151 shows the half is rounded up, not cut down to 150.
        view.measure(View.MeasureSpec.makeMeasureSpec(301, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        assertEquals(301, view.measuredWidth)
        assertEquals(151, view.measuredHeight)
    }
}
