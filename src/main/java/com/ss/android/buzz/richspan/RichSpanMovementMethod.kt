/*
 * Routes taps on a TextView either to a clickable span or to the view's own click. Move events are
 * consumed, and a down event is consumed too after its time is stored. On an up event that comes
 * within the long-press timeout, a tap on a span marks a RichSpanTextView's linkHit and goes on to
 * the default link handling. A tap anywhere else calls performClick. Later up events and other
 * actions go straight to the default handling. Widgets share the one instance from getInstance,
 * and with it the stored press time.
 */
package com.ss.android.buzz.richspan

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.TextView

class RichSpanMovementMethod : LinkMovementMethod() {
    /**
     * Only setLinkHit2 writes this, and onTouchEvent sets the widget's own linkHit flag instead.
     */
    var linkHit: Boolean = false

    fun setLinkHit2(hit: Boolean) {
        linkHit = hit
    }
    /**
     * Stays -1 until the first down event and is overwritten by each later one.
     */
    private var lastPressTime: Long = -1L

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        // Actions 0, 1 and 2 are MotionEvent down, up and move.
        if (action != 1 && action != 0) {
            if (action == 2) {
                return true
            }
        } else {
            var x = event.x.toInt()
            var y = event.y.toInt()
            // Turns view coordinates into layout coordinates. For example, x=50 with 10px left
            // padding and scrollX 0 gives 40.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val lineLeft = layout.getLineLeft(line)
            // The right edge is the line's left plus its max width, so a tap past the end of a
            // short line counts as outside.
            val lineRight = layout.getLineMax(line) + layout.getLineLeft(line)
            val touchX = x.toFloat()
            val insideLine = lineRight >= touchX && touchX >= lineLeft
            if (action == 1) {
                // Only a short tap counts as a click; long presses go to the default handling.
                if (System.currentTimeMillis() - lastPressTime <= ViewConfiguration.getLongPressTimeout().toLong()) {
                    if (!insideLine) {
                        widget.performClick()
                        return true
                    }
                    val offset = layout.getOffsetForHorizontal(line, touchX)
                    val links = buffer.getSpans(offset, offset, ClickableSpan::class.java)
                    if (links.isEmpty()) {
                        widget.performClick()
                        return true
                    }
                    // With no return here, control falls through to super, which fires the span's
                    // onClick.
                    if (widget is RichSpanTextView) {
                        widget.linkHit = true
                    }
                }
            } else if (action == 0) {
                lastPressTime = System.currentTimeMillis()
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    companion object {
        val TAG: String = RichSpanMovementMethod::class.java.simpleName
        /**
         * A single shared instance, so lastPressTime is common to every view that uses it.
         */
        private val INSTANCE = RichSpanMovementMethod()

        @JvmStatic
        fun getInstance(): RichSpanMovementMethod {
            return INSTANCE
        }
    }
}
