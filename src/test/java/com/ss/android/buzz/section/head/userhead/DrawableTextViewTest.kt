/*
 * Measures and lays out a DrawableTextView that holds a wrapping TextView and a 10 by 10 child
 * within 200 px. It then rebuilds the text's line breaks with a StaticLayout to find where the
 * last line ends. Native graphics mode supplies real text metrics, so the wrap and the line widths
 * come from actual glyphs.
 */
package com.ss.android.buzz.section.head.userhead

import android.text.Layout
import android.text.StaticLayout
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawableTextViewTest {
    /** On the first measure the second child already follows the text's last line. */
    @Test
    fun theSecondChildFollowsTheLastLineOnTheFirstMeasure() {
        val context = RuntimeEnvironment.getApplication()
        val text = TextView(context).apply { text = "aaaaaaaaaa bbbbbbbbbb cccccccccc dd" }
        val badge = View(context).apply { layoutParams = ViewGroup.LayoutParams(10, 10) }
        val view = DrawableTextView(context).apply { addView(text); addView(badge) }

        // AT_MOST 200 makes the text wrap onto several lines, and an UNSPECIFIED height lets it
        // grow to fit them all; a single measure and layout pass must already place the badge.
        view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        // The text's own paint and measured width are used, so these breaks match the view's.
        val lines = StaticLayout(text.text, text.paint, text.measuredWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 1f, false)
        // The end x of the last line, cut to an int, must equal the badge's left edge.
        assertEquals(lines.getLineRight(lines.lineCount - 1).toInt(), badge.left)
    }
}
